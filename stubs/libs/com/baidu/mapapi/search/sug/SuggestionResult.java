// Stand-in for the Baidu suggestion search's result.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() { return suggestions; }

    public static class SuggestionInfo {
        String key, address, uid;
        LatLng pt;

        public String getKey() { return key; }

        public String getAddress() { return address; }

        public String getUid() { return uid; }

        public LatLng getPt() { return pt; }
    }
}
