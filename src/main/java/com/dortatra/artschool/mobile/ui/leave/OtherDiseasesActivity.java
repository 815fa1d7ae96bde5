/*
 * Lets the user pick a diagnosis under the "other illness" case type and hands the choice back to
 * the caller. initData builds the toolbar, finds the indexable list, attaches its adapter and a
 * one-row header, wires the listeners, then asks the presenter for the case details. showData
 * turns the returned entries into list rows. Tapping a list row or a fixed option in the header
 * grid puts the chosen text into the launching intent under "city", sets result code 1 and
 * finishes. initview must run before initAdapter and onlisten, because both use the layout and the
 * adapter those earlier steps create.
 */
package com.dortatra.artschool.mobile.ui.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.adapter.leave.CYBChangeCityGridViewAdapter;
import com.dortatra.artschool.mobile.adapter.leave.ContactAdapter;
import com.dortatra.artschool.mobile.adapter.leave.UserEntity1;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.entity.leave.OtherdieaseEntity;
import com.dortatra.artschool.mobile.persent.leave.OtherDiseasesPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class OtherDiseasesActivity extends BaseActivity<OtherDiseasesPresent> {
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    private ImageView pic_contact_back;
    private IndexableLayout indexableLayout;
    private ContactAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private List<UserEntity1> listData;
    private Intent intent;
    /**
     * These are fixed choices shown in the header grid, in the same order as the grid cells. A
     * chosen label is returned as-is, so tapping the second cell returns "上感".
     */
    private String[] city = new String[]{"尚未确诊","上感","支气管炎","自定义"};
    private List<String> list;
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar("其他病");

        initview();
        initAdapter();
        onlisten();
        initDatas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_contact;
    }

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(v -> finish());
    }

    public void initAdapter() {
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setCompareMode(0);
        List<String> bannerList = new ArrayList<>();
        // A single placeholder entry makes the header contribute exactly one row. Its value is
        // never read, because onBindContentViewHolder ignores the entity.
        bannerList.add("");

        // "↑" is the index-bar label that jumps to the header; no title is shown for it.
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, bannerList);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }



    public void initview() {
        // The launching intent is kept and later reused as the result intent, so extras it already
        // carried go back with the "city" value.
        intent = getIntent();
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

    }

    public void onlisten() {
        // This replaces the finish() listener set in initToolbar, so back opens
        // ChooseLeaveTypeActivity instead.
        backBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this,ChooseLeaveTypeActivity.class);
            startActivity(intent);
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<UserEntity1>() {


            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, UserEntity1 entity) {
                // Only rows with a non-negative original position send a result; any other tap is
                // ignored and the screen stays open.
                if (originalPosition >= 0) {
                    intent.putExtra("city", entity.getNick());
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    public void showData(AppSchoolResult<List<OtherdieaseEntity>> result) {
        listData = new ArrayList<>();
        // Each server entry gives one row, and its detail name fills both constructor arguments.
        // An empty data list leaves the index list empty, with only the header grid showing.
        for (int i = 0; i < result.getData().size(); i++) {
            UserEntity1 contactEntity = new UserEntity1(result.getData().get(i).getTb_approval_caseDetail_name(), result.getData().get(i).getTb_approval_caseDetail_name());
            listData.add(contactEntity);
        }
        mAdapter.setDatas(listData);
    }

    public void initDatas() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tb_approval_casetypename", "其他病");
        getmPresenter().getcasedetailtinfo(params);
    }

    @Override
    public OtherDiseasesPresent newP() {
        return new OtherDiseasesPresent();
    }

    /**
     * Header row that shows the fixed diagnosis options as a grid above the indexed list.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public int getItemViewType() {
            // The fixed view type keeps header rows apart from the content rows in the
            // RecyclerView.
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(OtherDiseasesActivity.this).inflate(R.layout.item_city_header, parent, false);
            RecyclerView.ViewHolder holder = new VH(view);
            return holder;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            VH vh = (VH) holder;
            // The options list is rebuilt on each bind into a shared field, and the grid's click
            // listener reads that same field. Positions therefore line up with the adapter built
            // from it just below.
            list = new ArrayList<String>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }
            System.out.println("------------city" + list);
            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(OtherDiseasesActivity.this, list);
            vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    intent.putExtra("city", list.get(position));
                    System.out.println("aaaaaayyyyyyyyy" + list.get(position));
                    setResult(1, intent);
                    finish();

                }
            });
        }


        class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;

            public VH(View itemView) {
                super(itemView);
                // Holds the header's GridView so each bind can reattach its adapter and click
                // listener.
                head_home_change_city_gridview = itemView.findViewById(R.id.item_header_city_gridview);
            }
        }

    }
}
