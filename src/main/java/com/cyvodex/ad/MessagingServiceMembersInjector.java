/*
 * Hilt entry point, installed in the service component, through which a MessagingService receives
 * its injected fields.
 */
package com.cyvodex.ad;

import com.cyvodex.waterdrinking.ui.custom.MessagingService;

@OriginatingElement(topLevelClass = MessagingService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MessagingServiceMembersInjector {
    void injectMessagingService(MessagingService messagingService);
}
