/*
 * Shows a picker of case-detail names of one case type in an indexed list, topped by a header grid
 * of four fixed choices. initData sets the title, finds the list, attaches the list adapter and
 * the header adapter, registers the item click, and then asks the presenter for details filtered
 * by case type. showData turns a fetched result into list rows. Picking a row or a grid cell puts
 * the chosen text in the "city" extra of the launching intent, sets result code 2 and finishes,
 * which is what ChooseLeaveTypeActivity reads for its request code 2.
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
import com.dortatra.artschool.mobile.persent.leave.InfectiousDiseasesPresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/*传染病*/
public class CommonDiseaseActivity extends BaseActivity<InfectiousDiseasesPresent> {
  @BindView(R.id.back_btn) LinearLayout backBtn;

  @BindView(R.id.title) TextView title;

  private IndexableLayout indexableLayout;
  private ContactAdapter mAdapter;
  private List<UserEntity1> listData;
  private Intent intent;
  private BannerHeaderAdapter mBannerHeaderAdapter;

  private ImageView pic_contact_back;
  private List<String> list;

  /**
   * The fixed choices shown in the header grid; the constructor fills it so it is ready before any
   * header row is bound.
   */
  private String[] city;
  private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

  public CommonDiseaseActivity() {
    city = new String[] { "尚未确诊", "上感", "支气管炎", "自定义" };
  }

  @Override public void initData(Bundle savedInstanceState) {
    initToolbar("传染病");
    // The order matters: initview assigns indexableLayout, which initAdapter uses, and initAdapter
    // creates mAdapter, which onlisten uses.
    initview();
    initAdapter();
    onlisten();
    initDatas();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_pick_contact;
  }

  public void initToolbar(String mTitle) {
    this.title.setText(mTitle);
    this.backBtn.setOnClickListener(v -> {
      finish();
    });
  }

  public void initAdapter() {
    mAdapter = new ContactAdapter(this);
    indexableLayout.setAdapter(mAdapter);
    indexableLayout.setOverlayStyle_Center();
    indexableLayout.setCompareMode(0);
    List<String> bannerList = new ArrayList<>();
    // A single placeholder entry gives the header adapter one item, so exactly one header row, the
    // grid, is drawn.
    bannerList.add("");
    // The header is filed under the index label "↑" with no index title.
    mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, bannerList);
    indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
  }

  public void initview() {
    // The launching intent is kept and returned as the result intent, so its existing extras go
    // back to the caller together with "city".
    intent = getIntent();
    indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
    indexableLayout.setLayoutManager(new LinearLayoutManager(this));
  }

  public void onlisten() {

    mAdapter.setOnItemContentClickListener(
        new IndexableAdapter.OnItemContentClickListener<UserEntity1>() {
          @Override public void onItemClick(View v, int originalPosition, int currentPosition,
              UserEntity1 entity) {
            // Only non-negative original positions count as data rows; other positions are ignored
            // and the screen stays open.
            if (originalPosition >= 0) {
              intent.putExtra("city", entity.getNick());
              // The caller tells the pickers apart by request code and does not check this result
              // code.
              setResult(2, intent);
              finish();
            }
          }
        });
  }

  // 值绑定
  public void showData(AppSchoolResult<List<OtherdieaseEntity>> result) {
    listData = new ArrayList<>();
    // The case-detail name is passed as both constructor arguments of each row, and an empty
    // result leaves the list empty.
    for (int i = 0; i < result.getData().size(); i++) {
      UserEntity1 contactEntity = new UserEntity1(result.getData().get(i).getTb_approval_caseDetail_name(), result.getData().get(i).getTb_approval_caseDetail_name());
      listData.add(contactEntity);
    }
    mAdapter.setDatas(listData);
  }

  public void initDatas() {
    HashMap<String, Object> hashMap = new HashMap<>();
    // The case type name is the filter sent with the request, so only details of that type are
    // asked for.
    hashMap.put("tb_approval_casetypename", "传染病");
    getmPresenter().getcasedetailtinfo(hashMap);
  }

  //头部
  class BannerHeaderAdapter extends IndexableHeaderAdapter {
    private static final int TYPE = 1;

    public BannerHeaderAdapter(String index, String indexTitle, List datas) {
      super(index, indexTitle, datas);
    }

    /**
     * Returns the same value as TYPE, which marks the header row's view type.
     */
    @Override public int getItemViewType() {
      return 1;
    }

    @Override public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
      View view = LayoutInflater.from(CommonDiseaseActivity.this)
          .inflate(R.layout.item_city_header, parent, false);
      VH holder = new VH(view);
      return holder;
    }

    @Override public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
      VH vh = (VH) holder;
      // The list and the grid adapter are rebuilt from city on every bind, so the click handler
      // below always indexes the list that matches the grid shown.
      list = new ArrayList<>();
      for (int i = 0; i < city.length; i++) {
        list.add(city[i]);
      }
      System.out.println("------------city" + list);
      cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CommonDiseaseActivity.this, list);
      vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
      vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Position indexes the four fixed choices; for example, tapping the fourth cell,
          // position 3, returns "自定义".
          intent.putExtra("city", list.get(position));
          System.out.println("aaaaaayyyyyyyyy" + list.get(position));
          CommonDiseaseActivity.this.setResult(2, intent);
          CommonDiseaseActivity.this.finish();
        }
      });
    }

    class VH extends RecyclerView.ViewHolder {
      GridView head_home_change_city_gridview;
      public VH(View itemView) {
        super(itemView);
        // The inflated header layout must hold a QGridView with this id, or the cast fails.
        head_home_change_city_gridview =
            (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
      }
    }
  }

  @Override public InfectiousDiseasesPresent newP() {
    return new InfectiousDiseasesPresent();
  }
}
