/*
 * An interface that declares nothing itself and only inherits the members of HandlerFactory.
 */
package com.cyvodex.ad;

public interface BadgeDataSource extends HandlerFactory {

}
