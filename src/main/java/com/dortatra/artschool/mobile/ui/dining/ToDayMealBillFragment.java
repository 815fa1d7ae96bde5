/*
 * Shows today's date and the day's menu as four grids of dishes: breakfast, supper, lunch and
 * lunch snacks. Each time the fragment becomes visible, it sends the menu type and today's weekday
 * to MealBillPresent. The result comes back through showSucce as a map of four dish lists. For
 * each meal, showSucce builds a list of image entries and hands the dishes to that meal's adapter.
 * The four media lists are shared with the item-click callbacks: a tap finds the dish's image in
 * its meal's list and opens a preview from that index. initAdapter has to run before any result
 * arrives, because it creates the error view that showSucce uses.
 */
package com.dortatra.artschool.mobile.ui.dining;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.NormalRecyclerViewAdapter;
import com.dortatra.artschool.mobile.adapter.RecipeLunchRecyclerViewAdapter;
import com.dortatra.artschool.mobile.adapter.RecipeLunchSnacksRecyclerViewAdapter;
import com.dortatra.artschool.mobile.adapter.RecipeSupperRecyclerViewAdapter;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.common.utils.DateUtils;
import com.dortatra.artschool.mobile.common.widget.StateView;
import com.dortatra.artschool.mobile.entity.RecipeEntity;
import com.dortatra.artschool.mobile.persent.dining.MealBillPresent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for MealBillPresent, which newP creates.
 */
public class ToDayMealBillFragment extends XFragment<MealBillPresent> implements IMealBillView<MealBillPresent> {


    @BindView(R.id.date)
    TextView date;


    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    @BindView(R.id.contentLayout1)
    XRecyclerContentLayout contentLayout1;

    @BindView(R.id.contentLayout2)
    XRecyclerContentLayout contentLayout2;

    @BindView(R.id.contentLayout3)
    XRecyclerContentLayout contentLayout3;

    @BindView(R.id.supper_snacks)
    TextView supperSnacks;


    NormalRecyclerViewAdapter normalRecyclerViewAdapter;
    RecipeSupperRecyclerViewAdapter recipeSupperRecyclerViewAdapter;
    RecipeLunchSnacksRecyclerViewAdapter recipeLunchSnacksRecyclerViewAdapter;
    RecipeLunchRecyclerViewAdapter recipeLunchRecyclerViewAdapter;

    /**
     * Each of these lists holds the image entries for one meal's dishes, but only for dishes that
     * have an image. showSucce rebuilds them, and the click callbacks read them when a dish is
     * tapped.
     */
    List<LocalMedia> normalLocalMediaList = new ArrayList<>();
    List<LocalMedia> recipelLocalMediaList = new ArrayList<>();
    List<LocalMedia> recipeLunchLocalMediaList = new ArrayList<>();
    List<LocalMedia> recipeLunchSnacksLocalMediaList = new ArrayList<>();

    /**
     * Sent as recipeType on every request. It is set only through newInstance or setType, and it
     * is kept only in this field, not in the fragment arguments.
     */
    private String type;

    public static ToDayMealBillFragment newInstance(String mType) {
        ToDayMealBillFragment toDayMealBillFragment = new ToDayMealBillFragment();
        toDayMealBillFragment.setType(mType);
        return toDayMealBillFragment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The header shows the formatted date followed by the weekday, both taken from the current
        // clock.
        date.setText(DateUtils.format(new Date()) + " " + DateUtils.getToDayWeek(new Date()));
        // The order matters only for initAdapter, which creates errorView before showSucce can
        // call it.
        initAdapter();
        initAdapter1();
        initAdapter2();
        initAdapter3();

    }

    private void initAdapter() {
        // The dishes are laid out four per row, and pull-to-refresh is turned off. Reloading
        // happens only when the fragment becomes visible.
        contentLayout.getRecyclerView().gridLayoutManager(context, 4);
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setRefreshEnabled(false);
        // Only the breakfast layout gets this state view, and showSucce sets an empty-list message
        // on it.
        errorView = new StateView(context);
        contentLayout.errorView(errorView);
    }

    private void initAdapter1() {
        contentLayout1.getRecyclerView().gridLayoutManager(context, 4);
        contentLayout1.getRecyclerView().setAdapter(getAdapter1());
        contentLayout1.getRecyclerView().setRefreshEnabled(false);
    }

    /**
     * Sends the same request as onFragmentVisibleChange: the menu type and today's weekday text.
     */
    private void reLoad() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("recipeType", type);
        map.put("recipeDate", DateUtils.getToDayWeek(new Date()));
        getP().getToDayMealBillNew(map);
    }

    private void initAdapter2() {
        contentLayout2.getRecyclerView().gridLayoutManager(context, 4);
        contentLayout2.getRecyclerView().setAdapter(getAdapter2());
        contentLayout2.getRecyclerView().setRefreshEnabled(false);
    }

    private void initAdapter3() {
        contentLayout3.getRecyclerView().gridLayoutManager(context, 4);
        contentLayout3.getRecyclerView().setAdapter(getAdapter3());
        contentLayout3.getRecyclerView().setRefreshEnabled(false);
    }

    /**
     * The adapter is created once, on first call. initAdapter attaches it to contentLayout, and
     * showSucce gets the same instance to fill with breakfast dishes.
     */
    public SimpleRecAdapter getAdapter() {
        if (normalRecyclerViewAdapter == null) {
            normalRecyclerViewAdapter = new NormalRecyclerViewAdapter(context);
            normalRecyclerViewAdapter.setRecItemClick(new RecyclerItemCallback<Map<String, Object>, NormalRecyclerViewAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Map<String, Object> model, int tag, NormalRecyclerViewAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // normalLocalMediaList holds only breakfast dishes that carry an image, kept in
                    // data order, so the tapped dish's image is looked up in it.
                    previewMedia(model, normalLocalMediaList);
                }
            });

        }
        return normalRecyclerViewAdapter;
    }

    /**
     * The supper adapter, shown in contentLayout1. A tap looks in recipelLocalMediaList, which
     * showSucce fills from the supper images.
     */
    public SimpleRecAdapter getAdapter1() {
        if (recipeSupperRecyclerViewAdapter == null) {
            recipeSupperRecyclerViewAdapter = new RecipeSupperRecyclerViewAdapter(context);
            recipeSupperRecyclerViewAdapter.setRecItemClick(new RecyclerItemCallback<Map<String, Object>, RecipeSupperRecyclerViewAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Map<String, Object> model, int tag, RecipeSupperRecyclerViewAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);

                    previewMedia(model, recipelLocalMediaList);
                }
            });

        }
        return recipeSupperRecyclerViewAdapter;
    }

    /**
     * Shown in contentLayout3 and filled with recipeLunchSnacks by showSucce, so a tap looks in
     * the lunch-snacks image list.
     */
    public SimpleRecAdapter getAdapter3() {
        if (recipeLunchRecyclerViewAdapter == null) {
            recipeLunchRecyclerViewAdapter = new RecipeLunchRecyclerViewAdapter(context);
            recipeLunchRecyclerViewAdapter.setRecItemClick(new RecyclerItemCallback<Map<String, Object>, RecipeLunchRecyclerViewAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Map<String, Object> model, int tag, RecipeLunchRecyclerViewAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    previewMedia(model, recipeLunchSnacksLocalMediaList);
                }
            });

        }
        return recipeLunchRecyclerViewAdapter;
    }

    /**
     * Shown in contentLayout2 and filled with recipeLunch by showSucce, so a tap looks in the
     * lunch image list.
     */
    public SimpleRecAdapter getAdapter2() {
        if (recipeLunchSnacksRecyclerViewAdapter == null) {
            recipeLunchSnacksRecyclerViewAdapter = new RecipeLunchSnacksRecyclerViewAdapter(context);
            recipeLunchSnacksRecyclerViewAdapter.setRecItemClick(new RecyclerItemCallback<Map<String, Object>, RecipeLunchSnacksRecyclerViewAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Map<String, Object> model, int tag, RecipeLunchSnacksRecyclerViewAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    previewMedia(model, recipeLunchLocalMediaList);
                }
            });

        }
        return recipeLunchSnacksRecyclerViewAdapter;
    }



    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // A new request goes out every time the fragment becomes visible again, so coming back to
        // the tab loads the menu again. Nothing is sent when it is hidden.
        if(isVisible){
            HashMap<String, Object> map = new HashMap<>();
            map.put("recipeType", type);
            map.put("recipeDate", DateUtils.getToDayWeek(new Date()));
            getP().getToDayMealBillNew(map);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_to_day_newmeal_bill_fragment;
    }

    @Override
    public MealBillPresent newP() {
        return new MealBillPresent();
    }

    @Override
    public void showSuccess(AppSchoolResult<RecipeEntity> data) {


    }

    @Override
    public void showSucce(AppSchoolResult<HashMap<String, Object>> data) {
        // The response map holds four dish lists, keyed by meal. Each dish is a map whose
        // "varietyImage" value, when present, is its picture.
        HashMap<String, Object> mapData = data.getData();
        List<Map<String, Object>> recipeBreakfast = (List<Map<String, Object>>) mapData.get("recipeBreakfast");
        List<Map<String, Object>> recipeSupper = (List<Map<String, Object>>) mapData.get("recipeSupper");  //晚餐
        List<Map<String, Object>> recipeLunch = (List<Map<String, Object>> )mapData.get("recipeLunch");  //中餐
        List<Map<String, Object>> recipeLunchSnacks = (List<Map<String, Object>>) mapData.get("recipeLunchSnacks");
        // All four lists are cleared so that a repeat response replaces the previous entries
        // instead of adding to them.
        normalLocalMediaList.clear();
        recipelLocalMediaList.clear();
        recipeLunchLocalMediaList.clear();
        recipeLunchSnacksLocalMediaList.clear();
        // Entries that are null, or that have no image, are skipped, so the indexes here can
        // differ from adapter positions. For example, with dishes A (image), B (none) and C
        // (image), the list holds A at 0 and C at 1.
        for(Map<String, Object> map:recipeBreakfast) {
            if(map != null && map.get("varietyImage") != null) {
                LocalMedia localMedia = new LocalMedia();
                String url = map.get("varietyImage").toString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                localMedia.setPath(url);
                normalLocalMediaList.add(localMedia);
            }
        }

        // Supper images are built the same way, into recipelLocalMediaList.
        for(Map<String, Object> map:recipeSupper) {
            if(map != null && map.get("varietyImage") != null) {
                LocalMedia localMedia = new LocalMedia();
                String url = map.get("varietyImage").toString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                localMedia.setPath(url);
                recipelLocalMediaList.add(localMedia);
            }
        }
        // Lunch images go into recipeLunchLocalMediaList, which the contentLayout2 click callback
        // reads.
        for(Map<String, Object> map:recipeLunch) {
            if(map != null && map.get("varietyImage") != null) {
                LocalMedia localMedia = new LocalMedia();
                String url = map.get("varietyImage").toString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                localMedia.setPath(url);
                recipeLunchLocalMediaList.add(localMedia);
            }
        }

        // Lunch-snack images go into recipeLunchSnacksLocalMediaList, which the contentLayout3
        // click callback reads.
        for(Map<String, Object> map:recipeLunchSnacks) {
            if(map != null && map.get("varietyImage") != null) {
                LocalMedia localMedia = new LocalMedia();
                String url = map.get("varietyImage").toString();
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                localMedia.setPath(url);
                recipeLunchSnacksLocalMediaList.add(localMedia);
            }
        }

        // The adapters are filled only after the media lists are rebuilt, so any tap on the new
        // dishes finds the new images.
        getAdapter().setData(recipeBreakfast);
        getAdapter1().setData(recipeSupper);
        getAdapter2().setData(recipeLunch);
        getAdapter3().setData(recipeLunchSnacks);

        // Only the breakfast grid is checked. When it has zero items, contentLayout shows the
        // no-data icon and message instead of the grid.
        if(getAdapter().getItemCount() < 1) {
            errorView.setIcon(R.mipmap.list_no_data_icon);
            errorView.setMsg("暂无数据");
            contentLayout.showError();
        }
    }
    /**
     * Created by initAdapter. It is null until initData has run.
     */
    StateView errorView = null;

    /**
     * Previews the list from the tapped dish's image. A dish without an image, or whose image is
     * not in the list, opens nothing.
     */
    private void previewMedia(Map<String, Object> model, List<LocalMedia> list) {
        // A dish with no image opens no preview.
        if (model == null || model.get("varietyImage") == null) {
            return;
        }
        String url = model.get("varietyImage").toString();
        // The URL is normalized the same way as in showSucce, so the tapped dish's path can match
        // an entry in the list.
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        // The search is by path, not by adapter position, because the list leaves out dishes
        // without images. In the A, B, C example, tapping C at position 2 finds index 1. If two
        // dishes share an image, the first one found is used.
        for (int i = 0; i < list.size(); i++) {
            if (url.equals(list.get(i).getPath())) {
                // Opens the preview on the whole meal's image list, starting at the matched index,
                // so the user can swipe to the other dishes.
                PictureSelector.create(context).externalPicturePreview(i, list);
                return;
            }
        }
    }

    @Override
    public void showError(NetError error) {
        // A null error, or any error type not listed here, shows no message.
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError: // 数据解析错误
                    Toast.makeText(context, "数据解析异常！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.NoConnectError: // 网络无连接
                    Toast.makeText(context, "网络无连接！", Toast.LENGTH_LONG).show();
                    break;
                case NetError.OtherError: // 服务器错误
                    Toast.makeText(context, "服务器繁忙！", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }
}
