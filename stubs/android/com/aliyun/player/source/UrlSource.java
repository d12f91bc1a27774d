// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves; a device-side media engine stand-in: the URL a player plays
// (nothing reads it back, so it is not kept).
package com.aliyun.player.source;

public class UrlSource {
    public void setUri(String uri) {}
}
