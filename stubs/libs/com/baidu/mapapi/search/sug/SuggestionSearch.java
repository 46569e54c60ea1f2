// Stand-in for the Baidu suggestion search: resources of the app server whose title or address holds the keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() { return new SuggestionSearch(); }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) { this.listener = listener; }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        StandInServer.ask(new StandInServer.Work<SuggestionResult>() {
            @Override
            public SuggestionResult run() throws Exception {
                List<StandInServer.Place> places = StandInServer.places();
                StandInServer.City city = option.cityLimit ? StandInServer.city(option.city, places) : null;
                SuggestionResult r = new SuggestionResult();
                for (StandInServer.Place p : places) {
                    if (StandInServer.inCity(p, city) && StandInServer.matches(p, option.keyword)) {
                        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                        info.key = p.title;
                        info.address = p.address;
                        info.uid = p.id;
                        info.pt = p.location;
                        r.suggestions.add(info);
                    }
                }
                return r;
            }
        }, new StandInServer.Done<SuggestionResult>() {
            @Override
            public void done(SuggestionResult result) {
                if (result == null) {
                    result = new SuggestionResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Does nothing in this stub, whereas the Baidu SuggestionSearch releases its search here.
     */
    public void destroy() { }
}
