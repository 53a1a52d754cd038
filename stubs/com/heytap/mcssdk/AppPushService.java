// Stands in for HeyTap push (com.heytap.msp mcssdk) AppPushService (see PushService).
package com.heytap.mcssdk;

public class AppPushService extends PushService {
}
