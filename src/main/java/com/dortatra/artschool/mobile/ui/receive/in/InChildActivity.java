/*
 * Parent-side screen for reporting arrival at the school to pick up a child. initData asks for
 * location permissions and queries the school record. showSchool then parses the school's
 * coordinates, builds the map in init and starts a location fix in initLocation. onLocationChanged
 * compares the straight-line distance to the school with the school's scope radius. It makes the
 * submit button clickable only inside that radius, and submit sends a ChildInEntity built from the
 * signed-in user. The map view must get every lifecycle call forwarded, and the location client is
 * released either in deactivate or in onDestroy.
 */
package com.dortatra.artschool.mobile.ui.receive.in;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.SchoolEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceiveInPresent;

import java.util.HashMap;

public class InChildActivity extends BaseActivity<ReceiveInPresent> implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_receive_in)
    StateButton btnReceiveIn;

    /**
     * Looked up in initData rather than bound, and the lifecycle overrides below forward to it.
     */
    public TextureMapView mapView;
    /**
     * Stays null until init runs after a successful school query; init checks for null so the map
     * is set up only once.
     */
    private AMap aMap;
    public AMapLocationClient mLocationClient = null;//声明mlocationClient对象
    public AMapLocationClientOption mLocationOption = null;//声明mlocationOption对象
    /**
     * schoolEntity and schoolLatLng are filled in by showSchool before init and initLocation run,
     * and both are read again on every location fix.
     */
    SchoolEntity schoolEntity;
    LatLng schoolLatLng = null;
    UserEntity userEntity;
    /**
     * Zoom used when centering on the school in initLocation and on the user after each fix.
     */
    private float zoomlevel = 17;
    private Double myLat;
    private Double myLng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_child;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(view -> finish());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        userEntity = getUserInfo();
        initToolbar("接孩子回家");
        // A denied permission only shows an alert; the school query below still runs.
        getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        AlertView.showAlert(context, "获取权限失败，无法定位！");
                    }
                });
        // The school is always queried with id 1; the answer arrives in showSchool or
        // showSchoolError.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", 1);
        getmPresenter().querySchool(map);
    }

    @OnClick({R.id.btn_receive_in})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_receive_in:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the arrival record entirely from the user stored in initData, with inType fixed to
     * "家长" and status to "否", and hands it to the presenter.
     */
    public void submit() {
        ChildInEntity childInEntity = new ChildInEntity();
        childInEntity.setInUserid(userEntity.getUserId());
        childInEntity.setInUsername(userEntity.getUsername());
        childInEntity.setInUserphoto(userEntity.getPhoto());
        childInEntity.setChildName(userEntity.getChild());
        childInEntity.setChildPhoto(userEntity.getChildPhoto());
        childInEntity.setInType("家长");
        childInEntity.setRelation(userEntity.getNickname());
        childInEntity.setStatus("否");
        childInEntity.setChild_id(userEntity.getChildId());
        getmPresenter().inChild(childInEntity);
    }


    /**
     * Only code "0" gives feedback; any other code returns silently.
     */
    public void showSuccess(AppSchoolResult result) {
        if (result.getCode().equals("0")) {
            AlertView.showAlert(context, "提交成功！待老师确认");
        }
    }

    /**
     * init must run before initLocation, because initLocation moves aMap's camera, which is null
     * until init has run. Coordinates that are not numeric make parseDouble throw
     * NumberFormatException before either runs.
     */
    public void showSchool(AppSchoolResult<SchoolEntity> entity) {
        if (entity.getCode().equals("0")) {
            this.schoolEntity = entity.getData();
            this.schoolLatLng = new LatLng(Double.parseDouble(schoolEntity.getSchoolLat()), Double.parseDouble(schoolEntity.getSchoolLng()));
            init();
            initLocation();
        } else {
            AlertView.showAlert(context, "查询学校失败！");
        }
    }

    public void showSchoolError() {
        AlertView.showAlert(context, "查询学校失败！");
    }

    public void showError(NetError error) {
        AlertView.showAlert(context, "提交失败！");
    }


    public void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Fixes are delivered to onLocationChanged on this activity. With once-location set below,
        // the client reports a single fix rather than repeating at the interval.
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为true，允许模拟位置
        mLocationOption.setMockEnable(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        Toast.makeText(getApplicationContext(), "正在定位...", Toast.LENGTH_LONG).show();
        if (mLocationClient != null) {
            mLocationClient.startLocation();

            // Centers the map on the school until the first fix arrives and recenters it on the
            // user.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(schoolLatLng, zoomlevel));
        }
    }

    /**
     * 初始化AMap对象
     *
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            //设置地图显示类型
            aMap.setMapType(1);
            // Initial placement on the school; the zoomTo(14) below and the move in initLocation
            // replace this view.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(schoolLatLng, 24, 200, 0)));
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            //自定义定位蓝点图标
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // The custom icon replaces the default dot, and the zero-alpha stroke and fill colors
            // below make the accuracy circle invisible.
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                    fromResource(R.drawable.my_local_icon));
            // 自定义精度范围的圆形边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            //自定义精度范围的圆形填充颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            // 设置圆形的边框粗细
            myLocationStyle.strokeWidth(1.0f);
            // 应用定位蓝点样式
            aMap.setMyLocationStyle(myLocationStyle);
            //获取UiSettings对象可对地图进行相关控制，如设置缩放级别。
            UiSettings settings = aMap.getUiSettings();
            settings.isIndoorSwitchEnabled();
            // 设置定位的类
            aMap.setLocationSource(this);
            // 设置默认定位按钮是否显示
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            // 显示定位层并可触发定位
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(2);
            // setLocationSource(this) and setMyLocationEnabled(true) above make the map call
            // activate with the listener that onLocationChanged forwards fixes to.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.getUiSettings().setScaleControlsEnabled(true);
            // 设置点击marker事件监听器
            aMap.setOnMarkerClickListener(this);
            // 设置点击地图事件监听器
            aMap.setOnMapClickListener(this);

            // The school marker and the circle below share schoolLatLng. The circle's radius is
            // the same scope used in the distance test, so it outlines the area where the button
            // becomes clickable.
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(schoolLatLng);
            markerOption.title(schoolEntity.getSchoolName());
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.school_icon)));
            markerOption.setFlat(true);
            aMap.addMarker(markerOption);
            // intValue truncates the scope, so a scope of 500.9 draws a 500 m circle.
            aMap.addCircle(new CircleOptions().center(schoolLatLng)
                    .radius(schoolEntity.getSchoolScope().intValue())
                    .fillColor(getResources().getColor(R.color.colorPTransparency))
                    .strokeColor(getResources().getColor(R.color.colorPrimaryDark))
                    .strokeWidth(15));
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false leaves the marker tap to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a non-zero error code leaves the button unchanged; errors are only
        // logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                myLat = aMapLocation.getLatitude();//获取纬度
                myLng = aMapLocation.getLongitude();//获取经度
                LatLng my = new LatLng(myLat, myLng);
                // Example with a scope of 500: a distance of 320.7 gives "确认到达" and a clickable
                // button. A distance of 812.4 shows 812 m, because the cast truncates. The test is
                // strictly less than, so exactly 500 counts as outside.
                float distance = AMapUtils.calculateLineDistance(schoolLatLng, my);
                if (distance < schoolEntity.getSchoolScope().intValue()) {
                    btnReceiveIn.setText("确认到达");
                    btnReceiveIn.setClickable(true);
                    btnReceiveIn.setBackgroundColor((getResources().getColor(R.color.colorPrimary)));
                } else {
                    btnReceiveIn.setText("您当前距离学校还有" + (int) distance + "米");
                    btnReceiveIn.setClickable(false);
                    btnReceiveIn.setBackgroundColor((getResources().getColor(R.color.line_btn)));
                }
                aMapLocation.getAccuracy();//获取精度信息
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果

                // Zooms first, then recenters on the user, so the view ends at zoomlevel over the
                // fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomlevel));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                // Passes the fix to the map so it can draw the location dot. The listener is null
                // before activate and after deactivate.
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("地图错误", "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Set by activate when the map enables its location layer, and cleared by deactivate.
     */
    private OnLocationChangedListener mListener = null;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    /**
     * This stops and destroys the client and clears the reference, so onDestroy will not call
     * onDestroy on that client again.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView needs onResume, onPause, onSaveInstanceState and onDestroy forwarded to
        // keep its rendering in step with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The client is destroyed here only if deactivate has not already cleared it.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }


    @Override
    public ReceiveInPresent newP() {
        return new ReceiveInPresent();
    }

    /**
     * Opens this screen through the router, with the bundle as intent extras.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(InChildActivity.class)
                .data(bundle)
                .launch();
    }
}
