// Stand-in for Baidu's search servers: answers from the app's REST server (its resources and cities), off the main thread.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Where the resources and cities are read from. */
    public static String baseUrl = "http://www.server.example:8080/fist-app/";
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static final class Place {
        public String id, title, address, url, cityPath;
        public LatLng location;
    }

    public static final class City {
        public int id;
        public String name;
        public LatLng centre;
    }

    public interface Work<T> {
        T run() throws Exception;
    }

    public interface Done<T> {
        void done(T result);
    }

    /** Runs the work on a worker thread and hands its result (null if it failed) to the main thread. */
    public static <T> void ask(final Work<T> work, final Done<T> done) {
        final Handler main = new Handler(Looper.getMainLooper());
        IO.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = work.run();
                } catch (Exception ignored) {
                }
                final T r = result;
                main.post(new Runnable() {
                    @Override
                    public void run() { done.done(r); }
                });
            }
        });
    }

    private static JSONObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            c.disconnect();
        }
    }

    /** The resources on the market (status 1), with a position. */
    public static List<Place> places() throws Exception {
        JSONArray rs = get("resources?type=0&status=1&pageNo=1&pageSize=1000").getJSONObject("data").getJSONArray("records");
        List<Place> list = new ArrayList<>();
        for (int i = 0; i < rs.length(); i++) {
            JSONObject r = rs.getJSONObject(i);
            if (r.isNull("latitude") || r.isNull("longitude")) {
                continue;
            }
            Place p = new Place();
            p.id = r.optString("id");
            p.title = r.optString("title");
            p.address = r.optString("address");
            p.cityPath = r.optString("city");
            JSONArray urls = r.optJSONArray("urls");
            p.url = urls != null && urls.length() > 0 ? urls.getString(0) : "";
            p.location = new LatLng(r.getDouble("latitude"), r.getDouble("longitude"));
            list.add(p);
        }
        return list;
    }

    /** The city whose name is the given one (or starts with it), with its centre: its own if the server gives one, else the middle of its resources. */
    public static City city(String name, List<Place> places) throws Exception {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        JSONArray cs = get("versions?resCategoryVersion=0&cityVersion=0").getJSONObject("data").getJSONArray("cityDistrictList");
        JSONObject found = null;
        for (int i = 0; i < cs.length() && found == null; i++) {
            if (name.equals(cs.getJSONObject(i).optString("name"))) {
                found = cs.getJSONObject(i);
            }
        }
        for (int i = 0; i < cs.length() && found == null; i++) {
            String n = cs.getJSONObject(i).optString("name");
            if (!n.isEmpty() && (n.startsWith(name) || name.startsWith(n))) {
                found = cs.getJSONObject(i);
            }
        }
        if (found == null) {
            return null;
        }
        City c = new City();
        c.id = found.getInt("id");
        c.name = found.optString("name");
        if (!found.isNull("latitude") && !found.isNull("longitude")) {
            c.centre = new LatLng(found.getDouble("latitude"), found.getDouble("longitude"));
            return c;
        }
        double lat = 0, lng = 0;
        int n = 0;
        for (Place p : places) {
            if (inCity(p, c)) {
                lat += p.location.latitude;
                lng += p.location.longitude;
                n++;
            }
        }
        c.centre = n == 0 ? null : new LatLng(lat / n, lng / n);
        return c;
    }

    public static boolean inCity(Place p, City c) {
        return c == null || ("," + p.cityPath).contains("," + c.id + ",");
    }

    public static boolean matches(Place p, String keyword) {
        return keyword != null && !keyword.trim().isEmpty()
                && (p.title.contains(keyword.trim()) || p.address.contains(keyword.trim()));
    }

    /** Metres between two points. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
