// Stand-in for the Baidu suggestion search's request.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String city, keyword;
    boolean cityLimit;

    public SuggestionSearchOption city(String city) { this.city = city; return this; }

    public SuggestionSearchOption keyword(String keyword) { this.keyword = keyword; return this; }

    public SuggestionSearchOption citylimit(boolean limit) { this.cityLimit = limit; return this; }
}
