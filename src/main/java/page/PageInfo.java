package page;

/**
 * What a web page tells the app about sharing it: key, channel, data, type and extra data.
 */
public class PageInfo {

    public String shareKey;
    public String placeChannel;
    public String shareData;
    public String type;
    public String extraData;

    public String getShareKey() {
        return shareKey;
    }

    public String getPlaceChannel() {
        return placeChannel;
    }

    public String getShareData() {
        return shareData;
    }

    public String getType() {
        return type;
    }

    public String getExtraData() {
        return extraData;
    }
}
