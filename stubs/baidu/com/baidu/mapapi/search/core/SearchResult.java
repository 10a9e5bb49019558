// Stand-in for com.baidu.mapapi.search.core.SearchResult of the Baidu Map SDK: the base of search
// results, with the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
