/*
 * Shows a park map web page in a WebView and lets the page's JavaScript open native screens for
 * map resources. initData parses a fixed menu JSON into a MenuItem, sets the toolbar title from
 * it, loads the map page for its example id and opens the socket connection that onDestroy closes.
 * The page calls back through this activity, which is registered as "myObj" (queryAreaResource,
 * fun1FromAndroid). The search box and the resource type result drive the page by running its
 * searchApp JavaScript function, while the options menu opens child screens. A loadError flag
 * shared by the WebViewClient and the WebChromeClient decides whether a finished page is revealed.
 */
package com.dortatra.artschool.mobile.ui.office;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.ResourceType;
import com.dortatra.artschool.mobile.entity.widoffice.Coverage;
import com.dortatra.artschool.mobile.entity.widoffice.MenuItem;
import com.dortatra.artschool.mobile.net.RxSocketService;

public class WitOfficeActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.map_webView)
    WebView map_webView;
    @BindView(R.id.loading)
    LinearLayout loading;
    /**
     * Parsed from model_menu in initData; only its name and example id are read here.
     */
    private MenuItem menuItem;
    /**
     * Raw menu JSON kept so onOptionsItemSelected can pass the same text on to child screens.
     */
    private String model_menu;
    /**
     * Set by an error callback or an error-looking page title and cleared when a new page starts;
     * while true, onPageFinished leaves the WebView hidden.
     */
    private boolean loadError = false;
    /**
     * Id of the coverage chosen in SelectCoverageActivity (request code 2); starts empty and goes
     * into every options-menu bundle.
     */
    private String sk_map = "";
    /**
     * Stays null until onCreateOptionsMenu finds the search action view.
     */
    private SearchView searchView;

    private void initToolbar(String title) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        getSupportActionBar().setTitle(title);
        // The navigation icon closes the screen rather than navigating up.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fixed JSON literal; its NAME field becomes the toolbar title and its APPLYEXAMPLE_ID
        // field selects the map page.
        model_menu = "{\"APPCOMPONENTNAME\":\"cn.droidlover.xdroidmvp.sukeintel.ui.garden.GardenMapActivity\",\"APPLICATIONID\":\"not\",\"APPLYEXAMPLE_ID\":\"YOUR_APPLYEXAMPLE_ID\",\"APPLY_ID\":\"YOUR_APPLY_ID\",\"APPTYPE\":\"1\",\"ICONURL\":\"../picture/back-end/apply/7c7bc4c7e4e0427fb95312bf28fe27b0.png\",\"NAME\":\"示例园区\",\"TYPE\":\"YOUR_APPLY_ID\"}";
        menuItem = new Gson().fromJson(model_menu, MenuItem.class);
        initToolbar(menuItem.getNAME());
        initWebView(menuItem.getAPPLYEXAMPLE_ID());
        // The connection opened here is closed by socket_disConnect in onDestroy.
        RxSocketService.socketConnect();
    }

    /**
     * Called from page JavaScript through the myObj bridge, on a WebView background thread rather
     * than the main thread; opens the camera list for the area id passed under the key area_id.
     */
    @JavascriptInterface
    public void queryAreaResource(String id) {
        Bundle bundles = new Bundle();
        bundles.putString("area_id", id);
        SelectCameraListActivity.launch(this, bundles);
    }

    /**
     * Builds the map URL from the example id and keeps its host so that link handling can tell map
     * pages from outside links.
     */
    public void initWebView(String app_id) {
        String url = "http://www.demo-server.example:8081/ZNZBGKCPS/appuser/parkMap?APPLYEXAMPLE_ID=" + app_id;
        final String mapHost = Uri.parse(url).getHost();

        map_webView.loadUrl(url);

        map_webView.getSettings().setBlockNetworkImage(false);

        WebSettings webSettings = map_webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be enabled for the page's searchApp function and for the myObj bridge to
        // work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Pages cannot read local files through file URLs.
        webSettings.setAllowFileAccess(false);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 关闭应用缓存
        webSettings.setAppCacheEnabled(false);
        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        map_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load clears any earlier error and hides the view until onPageFinished
                // decides whether the load was clean.
                loadError = false;
                view.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the map's host stay in this WebView, and every other link goes to an
                // external app through ACTION_VIEW. A URL with no host counts as outside whenever
                // the map URL has one. Returning true tells the WebView this code has handled the
                // load.
                if (TextUtils.equals(Uri.parse(url).getHost(), mapHost)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a clean load hides the loading panel and shows the page; after an error
                // both stay as they were.
                if (loadError == false) {
                    loading.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed so onPageFinished keeps the page hidden.
                loadError = true;
            }
        });

        map_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title containing "error" in any letter case, e.g. "Server Error", also marks
                // the load as failed.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;

                }
            }
        });

        // Exposes this activity to page JavaScript as myObj; the page can call only the methods
        // annotated with @JavascriptInterface.
        map_webView.addJavascriptInterface(this, "myObj");
    }

    /**
     * Called by the page when a map resource is tapped. tablename picks the native screen and id
     * is passed as resid; only the bulb and curtain screens also receive skmap_id. A null
     * tablename throws because equals is called on it, and resourcewatermeter and resourcemedia do
     * nothing.
     */
    @JavascriptInterface
    public void fun1FromAndroid(String id, String tablename, String skmap_id) {
        if (tablename.equals("resourcepm25")) {
            //PM2.5
            Bundle bundle = new Bundle();
            bundle.putString("resid", id);
            PM25Activity.launch(context, bundle);
        } else if (tablename.equals("resourceammeter")) {
            //电表
            Bundle bundle = new Bundle();
            bundle.putString("resid", id);
        } else if (tablename.equals("resourcecamera")) {
            //摄像头
            Bundle bundle = new Bundle();
            bundle.putString("resid", id);
            CameraInfoActivity.launch(context, bundle);
        } else if (tablename.equals("resourcebulb")) {
            //智能灯
            Bundle bundle = new Bundle();
            bundle.putString("skmap_id", skmap_id);
            bundle.putString("resid", id);
            BulbActivity.launch(context, bundle);
        } else if (tablename.equals("resourcecurtain")) {
            //电动窗帘
            Bundle bundle = new Bundle();
            bundle.putString("resid", id);
            bundle.putString("skmap_id", skmap_id);
            ResourceCurtainActivity.launch(context, bundle);
        } else if (!tablename.equals("resourcewatermeter") && !tablename.equals("resourcemedia")) {
            Bundle bundle = new Bundle();
            bundle.putString("resid", id);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wit_office;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.office_menu;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Every item gets the same bundle with the menu JSON and the current coverage id; the
        // classify action does not use it.
        Bundle bundle = new Bundle();
        bundle.putString("model_menu", model_menu);
        bundle.putString("sk_map", sk_map);

        switch (item.getItemId()) {
            case R.id.ab_classify:
                ResourceTypeActivity.launch(context);
                break;
            case R.id.ab_speak:
                OfficeSpeakActivity.launch(context, bundle);
                break;
            case R.id.ab_select_coverage:
                // The 2 here is the request code that case 2 in onActivityResult handles.
                SelectCoverageActivity.launch(context, bundle, 2);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ResourceTypeActivity.REQUEST_CODE:
                    // A missing info extra leaves bean null, and the exception that follows is
                    // caught and logged.
                    try {
                        Gson gson = new Gson();
                        ResourceType bean = gson.fromJson(data.getStringExtra("info"), ResourceType.class);
                        // Calls the page's searchApp with an empty keyword and the chosen resource
                        // type id; the search box calls the same function with the keyword set and
                        // the type empty.
                        map_webView.loadUrl("javascript:searchApp('','" + bean.getRESOURCETYPE_ID() + "')");

                    } catch (Exception e) {
                        XLog.e("GardenMapActivity", e.getMessage());
                    }
                    break;
                case 2:
                    // A coverage choice only updates sk_map, which later menu launches pass on;
                    // the map itself is not reloaded.
                    Coverage info = new Gson().fromJson(data.getStringExtra("info"), Coverage.class);
                    sk_map = info.getId();
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getOptionsMenuId names the same menu resource.
        getMenuInflater().inflate(R.menu.office_menu, menu);
        //搜索框
        android.view.MenuItem searchBoxMenuItem = menu.findItem(R.id.ab_search);
        View searchBoxView = MenuItemCompat.getActionView(searchBoxMenuItem);
        // The listener is set only when the action view exists, so onQueryTextSubmit runs only
        // after searchView has been assigned.
        if (searchBoxView != null) {
            searchView = (SearchView) searchBoxView;
            searchView.setOnQueryTextListener(this);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        System.out.println("-------" + query);
        // 转义后再放入 JavaScript 字符串
        String safeQuery = query == null ? null : query.replace("\\", "\\\\").replace("'", "\\'");
        // The keyword goes in searchApp's first argument and the resource type is left empty.
        map_webView.loadUrl("javascript:searchApp('" + safeQuery + "','')");
        searchView.clearFocus();//清除焦点，影响页面操作
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search; only submit does.
        System.out.println("-------" + newText);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its parent and cleared of child views before destroy; the
        // socket opened in initData is then closed.
        if (map_webView != null) {
            ViewGroup parent = (ViewGroup) map_webView.getParent();
            if (parent != null) {
                parent.removeView(map_webView);
            }

            map_webView.removeAllViews();
            map_webView.destroy();
        }
        RxSocketService.socket_disConnect();
    }
}
