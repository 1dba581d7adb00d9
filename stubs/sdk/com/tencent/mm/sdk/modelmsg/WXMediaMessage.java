// Stand-in for the old WeChat SDK: a message to share (title, description, thumbnail, media object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** WeChat's limits: title 512 bytes, description 1 KB, thumbnail 32 KB. */
    boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs()
                && (title == null || title.length() <= 512)
                && (description == null || description.length() <= 1024)
                && (thumbData == null || thumbData.length <= 32768);
    }
}
