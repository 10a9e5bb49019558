/*
 * Runs keyword searches for points of interest in one city through the Baidu PoiSearch service,
 * with a page size of maxRecords, which is 10 unless given. Results come back later through the
 * inner SearchListener. It passes them on to the POISearchListener if one is set and otherwise
 * only prints to standard output. City name and page size are read on each SearchPOI call, so the
 * setters take effect from the next search.
 */
package com.renrirex.common.imap;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

/**
 * POI 检索类
 */
public class POISearch {
	public enum City
	{
		Shanghai
	}

	/**
	 * Overwritten in both constructors from the City value.
	 */
	private String cityName = "上海"; // 搜索范围
	private int maxRecords = 10;
	
	private POISearchListener searchListener = null;
	
	private PoiSearch mPoiSearch = PoiSearch.newInstance();
	private SuggestionSearch mSuggestionSearch = SuggestionSearch.newInstance();

	private SearchListener poiSearchListener = new SearchListener();

	/**
	 * 构造函数
	 */
	public POISearch(City city, int maxRecords, POISearchListener searchListener){
		this.cityName = getCityName(city);
		this.maxRecords = maxRecords;
		this.searchListener = searchListener;
	}

	/**
	 * 构造函数
	 */
	public POISearch(City city, POISearchListener searchListener){
		this.cityName = getCityName(city);
		this.searchListener = searchListener;
	}
	
	/**
	 * Maps a City to the city name passed to the search; any value without its own case falls back
	 * to 上海.
	 */
	private String getCityName(City city){
		String cityname = "上海";
		switch(city){
			case Shanghai:
				cityname = "上海";
				break;
		}
		return cityname;
	}
	
	/**
	 * 搜索POI
	 * @param keyword
	 * @return
	 */
	public boolean SearchPOI(String keyword){
		// Asks for page 0.
		return this.SearchPOI(keyword, 0);
	}
	
	/**
	 * 搜索POI
	 * @param keyword
	 * @param pageNumber
	 * @return
	 */
	public boolean SearchPOI(String keyword, int pageNumber){
		// Listeners are registered on every call, before the request is made, so the result of
		// this search reaches SearchListener.
		mPoiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		mSuggestionSearch.setOnGetSuggestionResultListener(poiSearchListener);

        // Returns what searchInCity returns; the results themselves arrive later through
        // onGetPoiResult.
        return mPoiSearch.searchInCity((new PoiCitySearchOption())
                .pageCapacity(maxRecords)
                .city(cityName)
                .keyword(keyword)
        		.pageNum(pageNumber)
        		);
	}

	private class SearchListener implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			System.out.println("a");
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
            // With a listener set, every result is forwarded unchanged, null and error results
            // included, and the checks below are skipped.
            if (searchListener != null){
            	searchListener.onGetPoiResult(result);
            }else{
            	System.out.println("a");

            	// Without a listener, null and not-found results stop here.
            	if (result == null
            			|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            		return;
            	}
    			// Example: suggested cities A and B print 在A,B,找到结果, with a comma after each city;
    			// any other result goes no further.
    			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
    				// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
    				String strInfo = "在";
    				for (CityInfo cityInfo : result.getSuggestCityList()) {
    					strInfo += cityInfo.city;
    					strInfo += ",";
    				}
    				strInfo += "找到结果";
    				System.out.println(strInfo);
    				return;
    			}
            }
		}

		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
		}
	}

	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(int maxRecords) {
		this.maxRecords = maxRecords;
	}

	public POISearchListener getSearchListener() {
		return searchListener;
	}

	public void setSearchListener(POISearchListener searchListener) {
		this.searchListener = searchListener;
	}
}
