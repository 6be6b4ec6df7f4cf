/*
 * Declares how callers get a response holder, responses and data, each request flagged as startup
 * or not.
 */
package com.cyvodex.ad;

public interface DataSourceProvider {
   ResponseHolder getResponseHolder();

   ResultWrapper2 getResponse(ResponseParams responseParams, boolean isStartup);

   ResultData getData(RequestParams requestParams, boolean isStartup);

}
