// Stand-in for XDroidMvp's IModel (not served by any registry): what a reply tells XApi.getApiTransformer about itself.
package cn.droidlover.xdroidmvp.net;

public interface IModel {
    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}
