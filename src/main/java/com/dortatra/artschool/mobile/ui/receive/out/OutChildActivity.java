/*
 * Lets a logged-in parent report that they have brought their child to school, but only while
 * standing inside the school's radius. Control starts with a school query in initData. A
 * successful showSchool parses the school coordinates, then calls init to build the map and
 * initLocation to request a location fix. Each fix reaches onLocationChanged, which compares the
 * straight-line distance to the school scope. Inside the scope the submit button is enabled;
 * outside it shows the remaining metres. Submitting sends a ChildOutEntity built from the stored
 * user to the presenter, which answers through showSuccess or showError.
 */
package com.dortatra.artschool.mobile.ui.receive.out;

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
import com.dortatra.artschool.mobile.entity.ChildOutEntity;
import com.dortatra.artschool.mobile.entity.SchoolEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.receive.ReceiveOutPresent;

import java.util.HashMap;

/**
 * Acts as the map's own location source. The map calls activate and deactivate, and the location
 * client delivers fixes to onLocationChanged.
 */
public class OutChildActivity extends BaseActivity<ReceiveOutPresent> implements
        LocationSource,
        AMapLocationListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener {

    //声明一个mapView对象
    public TextureMapView mapView;
    private AMap aMap;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Stays null until showSchool succeeds. Both init and onLocationChanged depend on it being
     * set.
     */
    LatLng schoolLatLng = null;  //学校坐标
    /**
     * Holds the latest successful fix and is overwritten on each one.
     */
    private Double myLat, myLng;   //定义经纬度
    /**
     * Used by both the initial school view and every recentring on a fix.
     */
    private float zoomlevel = 17; // 定义缩放比例
    /**
     * Set by activate and cleared by deactivate. While it is null, fixes still update the button
     * but the map's location dot is not drawn.
     */
    private LocationSource.OnLocationChangedListener mListener = null;//定位监听器

    /**
     * Supplies the school name for the marker and the scope radius used for both the circle and
     * the distance test.
     */
    SchoolEntity schoolEntity;
    @BindView(R.id.btn_receive_in)
    StateButton btnReceiveIn;
    /**
     * Read once in initData. submit copies every field it sends from this object.
     */
    UserEntity userEntity;

    /**
     * 标题栏
     *
     * @param mTitle
     */
    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView = (TextureMapView) this.findViewById(R.id.map);
        // The map view needs its lifecycle forwarded, starting with onCreate and the saved state,
        // before the map is used.
        mapView.onCreate(savedInstanceState);
        userEntity = getUserInfo();
        initToolbar("送孩子上学");
        // The result only triggers a warning when access is denied. Map and location setup do not
        // wait for it; they start from the school response.
        getRxPermissions()
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if (!b) {
                        AlertView.showAlert(context, "获取权限失败，无法定位！");
                    }
                });
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", 1);
        // This request starts the map setup through the showSchool callback.
        getmPresenter().querySchool(map);
    }

    @OnClick({R.id.btn_receive_in})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_receive_in:
                // The button only reacts to clicks after onLocationChanged has placed the user
                // inside the school scope.
                submit();
                break;
        }
    }

    /**
     * 查询学校成功
     *
     * @param entity
     */
    public void showSchool(AppSchoolResult<SchoolEntity> entity) {
        if (entity.getCode().equals("0")) {
            schoolEntity = entity.getData();
            // Both coordinates arrive as strings and are parsed here. init and initLocation read
            // the result.
            schoolLatLng = new LatLng(Double.parseDouble(schoolEntity.getSchoolLat()), Double.parseDouble(schoolEntity.getSchoolLng()));
            //初始化地图
            init();
            initLocation();
        } else {
            AlertView.showAlert(context, "查询学校失败！");
        }
    }

    public void showSchoolError() {
        AlertView.showAlert(context, "查询学校失败！");
    }

    /**
     * Builds a parent-type drop-off record from the logged-in user. The status starts as "否" (no)
     * until a teacher confirms it.
     */
    public void submit() {
        ChildOutEntity childOutEntity = new ChildOutEntity();
        childOutEntity.setOutUserid(userEntity.getUserId());
        childOutEntity.setOutUsername(userEntity.getUsername());
        childOutEntity.setOutUserphoto(userEntity.getPhoto());
        childOutEntity.setChildName(userEntity.getChild());
        childOutEntity.setChildPhoto(userEntity.getChildPhoto());
        childOutEntity.setOutType("家长");
        childOutEntity.setRelation(userEntity.getNickname());
        childOutEntity.setStatus("否");
        childOutEntity.setChild_id(userEntity.getChildId());
        getmPresenter().outChild(childOutEntity);
    }

    public void showSuccess(AppSchoolResult result) {
        // Only code "0" shows the success alert, which says the record now waits for the teacher.
        // Other codes show nothing.
        if (result.getCode().equals("0")) {
            AlertView.showAlert(context, "提交成功！待老师确认");
        }
    }

    public void showError(NetError error) {
        // Every failure shows the same message, whatever the error type.
        AlertView.showAlert(context, "提交失败！");
    }

    /**
     * 初始化定位
     */
    public void initLocation() {
        //初始化定位，
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听（注意：此为高德地图定位客户端监听，后面定位蓝点监听为地图显示的监听）
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //单次定位，定位一次后停止
        mLocationOption.setOnceLocation(true);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 在定位结束后，在合适的生命周期调用onDestroy()方法
        Toast.makeText(getApplicationContext(), "正在定位...", Toast.LENGTH_LONG).show();
        // The client was created a few lines above, so this check always passes here.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
            //将地图移动到学校位置
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(schoolLatLng, zoomlevel));
        }
    }


    private void init() {
        // The guard lets the map, marker and circle be built only once, even if showSchool runs
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(1);//设置成普通地图
            // Later camera moves in this method and in initLocation replace this view.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(schoolLatLng, 24, 200, 0)));
            UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类
            mUiSettings.setZoomControlsEnabled(false);
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_local_icon));// 设置小蓝点的图标
            // A fully transparent stroke and fill hide the accuracy circle around the location
            // icon.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
            aMap.setMyLocationStyle(myLocationStyle);
            UiSettings settings = aMap.getUiSettings();
            settings.isIndoorSwitchEnabled();
            // Registering this activity makes the map call activate, which supplies the listener
            // used to draw the location dot.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(2);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.setOnMarkerClickListener(this);// 对marker标注点击响应事件
            aMap.setOnMapClickListener(this);// 对地图的点击事件处理
            //添加学校图标
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(schoolLatLng);
            markerOption.title(schoolEntity.getSchoolName());
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.school_icon)));
            markerOption.setFlat(true);//设置marker平贴地图效果
            aMap.addMarker(markerOption);
            // 绘制一个圆形
            aMap.addCircle(new CircleOptions().center(schoolLatLng)
                    .radius(schoolEntity.getSchoolScope().intValue())
                    .fillColor(getResources().getColor(R.color.colorPTransparency))
                    .strokeColor(getResources().getColor(R.color.colorPrimaryDark))
                    .strokeWidth(15));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_child;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded. Any other code is only logged and leaves
            // the button as it was.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();
                myLat = aMapLocation.getLatitude();
                myLng = aMapLocation.getLongitude();
                LatLng my = new LatLng(myLat, myLng);
                // The distance is in metres and is a straight line, not a route. For example, with
                // a scope of 500 a distance of 320 enables the button. A distance of 812.6 shows
                // "812" because the cast drops the fraction.
                float lineDistance = AMapUtils.calculateLineDistance(schoolLatLng, my);
                if (lineDistance < schoolEntity.getSchoolScope().intValue()) {
                    btnReceiveIn.setText("确认到达");
                    btnReceiveIn.setClickable(true);
                    btnReceiveIn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    btnReceiveIn.setText("您当前距离学校还有" + (int) lineDistance + "米");
                    btnReceiveIn.setClickable(false);
                    btnReceiveIn.setBackgroundColor(getResources().getColor(R.color.line_btn));
                }
                aMapLocation.getAccuracy();//获取精度信息
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                // The camera is zoomed first and then centred, so each fix leaves the user's
                // position at zoom 17 in the middle of the map.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomlevel));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                }
            } else {
                String errText = "定位失败, 错误码:" + aMapLocation.getErrorCode() + ", 错误信息:" + aMapLocation.getErrorInfo();
                Log.e("地图错误", errText);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed, so the map's default marker behaviour still
        // runs.
        return false;
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    /**
     * Stops and destroys the location client and then nulls it, so a later onDestroy skips the
     * client.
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


    /**
     * These overrides forward each activity lifecycle step to the map view, which needs them to
     * render and to keep its state.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        // Frees the location client only if deactivate has not already done so.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    @Override
    public ReceiveOutPresent newP() {
        return new ReceiveOutPresent();
    }


    /**
     * Starts this screen through the router and passes the bundle as extras. The bundle's contents
     * are not read here.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity)
                .to(OutChildActivity.class)
                .data(bundle)
                .launch();
    }
}
