/*
 * Lets a registering user pick a role, enter a number, look that number up and move on to the
 * matching detail screen. The radio group listener stores the checked id in check_id and swaps the
 * input hint. submit reads check_id, sets rolename and calls one presenter lookup for that role.
 * When a show* callback gets a result with code "0", it copies the child or staff fields into the
 * UserEntity received under "info". It then launches the next screen with that entity, the role
 * name and a numeric role code. Any other code shows the server message in an alert.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.router.Router;

import com.blankj.utilcode.util.StringUtils;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.base.AppSchoolResult;
import com.dortatra.artschool.mobile.base.BaseActivity;
import com.dortatra.artschool.mobile.common.widget.AlertView;
import com.dortatra.artschool.mobile.common.widget.StateButton;
import com.dortatra.artschool.mobile.entity.ChildEntity;
import com.dortatra.artschool.mobile.entity.SchoolStaffEntity;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.dortatra.artschool.mobile.persent.user.RegisterCheckCardPresent;

public class RegisterSetRoleActivity extends BaseActivity<RegisterCheckCardPresent> {

    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rgb_style)
    RadioGroup rgbStyle;
    @BindView(R.id.campus_card)
    EditText campusCard;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    @BindView(R.id.Security)
    RadioButton Security;


    /**
     * Registration data received under "info" in initData. The show* methods add the looked-up
     * fields to this same object and pass it on, so it must be set before any lookup result
     * arrives.
     */
    UserEntity entity;
    /**
     * Role name chosen in submit. It is sent with the lookup and carried to the next screen as the
     * "rolename" extra. The show* parameters of the same name hide this field.
     */
    private String rolename;
    /**
     * Id of the checked role button. It starts at the parent button's id, so a submit made before
     * any selection change takes the parent lookup.
     */
    int check_id=R.id.patriarch;

    public void initToolbar(String mTitle) {
        title.setText(mTitle);
        backBtn.setOnClickListener(view1 -> {
            finish();
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initToolbar("选择角色");
        // The extras must hold a Serializable UserEntity under "info", put there by whoever called
        // launch. The cast fails for any other type.
        entity= (UserEntity) getIntent().getExtras().getSerializable("info");

       rgbStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {

               // Stored before the switch, so submit sees the latest choice even for an id the
               // switch does not list.
               check_id = checkedId;
           // Only the parent role asks for the child's student number. Every staff role asks for
           // its own number, so all other cases set the same hint.
           switch (checkedId) {
                case R.id.Security:

                    campusCard.setHint("输入编号");
                    break;


               case R.id.canteen:
                   campusCard.setHint("输入编号");
                   break;

               case R.id.lead:

                    campusCard.setHint("输入编号");
                    break;

               case R.id.match:
                   campusCard.setHint("输入编号");
                   break;

               case R.id.nursery:
                   campusCard.setHint("输入编号");
                   break;


               case R.id.patriarch:

                   campusCard.setHint("输入孩子学号");
                   break;

               case R.id.teacher:
                   campusCard.setHint("输入编号");
                   break;


           }
           }
       });
    }

    @OnClick(R.id.btn_submit)
    public void clickEvent(View view){
        // Only btn_submit is bound to this handler, so the first case is the one reached.
        switch (view.getId()){
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    public void submit(){
        // An empty field stops here with an alert, and no lookup is sent.
        if(StringUtils.isEmpty(campusCard.getText().toString())){
            AlertView.showAlert(context,"学号不能为空！");
        }else{
            // Teacher, match and nursery share the teacher lookup and differ only in rolename.
            // Security, canteen, lead and parent each use their own lookup, and an unlisted id
            // sends nothing. For example, checking canteen and submitting "1001" calls
            // Canteen("1001", the canteen role name).
            switch (check_id){
                case R.id.Security:
                    check_id=R.id.Security;
                    rolename="保安";
                    getmPresenter().checkCardNumberByprotect(campusCard.getText().toString(),rolename);
                    break;

                case R.id.canteen:
                    check_id=R.id.canteen;
                    rolename="食堂";
                    getmPresenter().Canteen(campusCard.getText().toString(),rolename);
                    break;

                case R.id.lead:
                    check_id=R.id.lead;
                    rolename="领导";
                    getmPresenter().checkCardNumberByLead(campusCard.getText().toString(),rolename);
                    break;

                case R.id.match:
                    check_id=R.id.match;
                    rolename="配班";
                    getmPresenter().checkCardNumberByTeacher(campusCard.getText().toString(),rolename);
                    break;

                case R.id.nursery:
                    check_id=R.id.nursery;
                    rolename="保育员";
                    getmPresenter().checkCardNumberByTeacher(campusCard.getText().toString(),rolename);
                    break;


                case R.id.patriarch:
                    check_id=R.id.patriarch;
                    rolename="家长";
                    getmPresenter().checkCardNumberByPatriarch(campusCard.getText().toString(),rolename);
                    break;

                case R.id.teacher:
                    check_id=R.id.teacher;
                    rolename="老师";
                    getmPresenter().checkCardNumberByTeacher(campusCard.getText().toString(),rolename);
                    break;
            }
        }

    }

    /**
     * Parent result. The typed number becomes the card number, and the child id, name and student
     * number come from the server record. It then opens RegisterPatriarchActivity with role code
     * 1.
     */
    public void showPatriarch(AppSchoolResult<ChildEntity> data , final String rolename) {
        if(data.getCode().equals("0")){
            Bundle bundle=new Bundle();
            bundle.putInt("role",1);
            ChildEntity childEntity=data.getData();
            entity.setCardNumber(campusCard.getText().toString());
            entity.setChildId(childEntity.getChildId());
            entity.setChild(childEntity.getChildName());
            entity.setStudentNumber(childEntity.getStudentNumber());
            bundle.putSerializable("info",entity);
            bundle.putString("rolename",rolename);
            RegisterPatriarchActivity.launch(context,bundle);
        }else{
            AlertView.showAlert(context,data.getMsg());
        }
    }

    /**
     * Staff result. Unlike the parent case, the card number is taken from the server record's card
     * id, not from the typed text. It also copies name, class and staff id, then opens
     * RegisterTeacherActivity with role code 2.
     */
    public void showTeacher(AppSchoolResult<SchoolStaffEntity> data , final String rolename) {
        if(data.getCode().equals("0")){
            Bundle bundle=new Bundle();
            SchoolStaffEntity schoolStaffEntity=data.getData();
            entity.setUsername(schoolStaffEntity.getStaffName());
            entity.setCardNumber(schoolStaffEntity.getCardId());
            entity.settClass(schoolStaffEntity.getClassName());
            entity.setStaffId(schoolStaffEntity.getStaffId());
            entity.setStaffName(schoolStaffEntity.getStaffName());
            bundle.putSerializable("info",entity);
            bundle.putInt("role",2);
            bundle.putString("rolename",rolename);
            RegisterTeacherActivity.launch(context,bundle);
        }else{
            AlertView.showAlert(context,data.getMsg());
        }
    }

    /**
     * Same copying as showTeacher but with role code 4. RegisterTeacherActivity hides its class
     * row for this role name.
     */
    public void showprotect(AppSchoolResult<SchoolStaffEntity> data , final String rolename) {
        if(data.getCode().equals("0")){
            Bundle bundle=new Bundle();
            SchoolStaffEntity schoolStaffEntity=data.getData();
            entity.setUsername(schoolStaffEntity.getStaffName());
            entity.setCardNumber(schoolStaffEntity.getCardId());
            entity.settClass(schoolStaffEntity.getClassName());
            entity.setStaffId(schoolStaffEntity.getStaffId());
            entity.setStaffName(schoolStaffEntity.getStaffName());
            bundle.putSerializable("info",entity);
            bundle.putInt("role",4);
            bundle.putString("rolename",rolename);
            RegisterTeacherActivity.launch(context,bundle);
        }else{
            AlertView.showAlert(context,data.getMsg());
        }
    }


    /**
     * Same copying as showprotect but with role code 5. It also lands on RegisterTeacherActivity,
     * which hides the class row for this role name.
     */
    public void showCanteen(AppSchoolResult<SchoolStaffEntity> data , final String rolename) {
        if(data.getCode().equals("0")){
            Bundle bundle=new Bundle();
            SchoolStaffEntity schoolStaffEntity=data.getData();
            entity.setUsername(schoolStaffEntity.getStaffName());
            entity.setCardNumber(schoolStaffEntity.getCardId());
            entity.settClass(schoolStaffEntity.getClassName());
            entity.setStaffId(schoolStaffEntity.getStaffId());
            entity.setStaffName(schoolStaffEntity.getStaffName());
            bundle.putSerializable("info",entity);
            bundle.putInt("role",5);
            bundle.putString("rolename",rolename);
            RegisterTeacherActivity.launch(context,bundle);
        }else{
            AlertView.showAlert(context,data.getMsg());
        }
    }


    /**
     * Copies the same staff fields except the class, and opens RegisterLeadActivity with role code
     * 3.
     */
    public void showLead(AppSchoolResult<SchoolStaffEntity> data , final String rolename) {
        if(data.getCode().equals("0")){
            Bundle bundle=new Bundle();
            SchoolStaffEntity schoolStaffEntity=data.getData();
            entity.setUsername(schoolStaffEntity.getStaffName());
            entity.setCardNumber(schoolStaffEntity.getCardId());
            entity.setStaffId(schoolStaffEntity.getStaffId());
            entity.setStaffName(schoolStaffEntity.getStaffName());
            bundle.putSerializable("info",entity);
            bundle.putInt("role",3);
            bundle.putString("rolename",rolename);
            RegisterLeadActivity.launch(context,bundle);
        }else{
            AlertView.showAlert(context,data.getMsg());
        }
    }


    /**
     * A null error, or a type other than the three listed, shows no alert.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.ParseError:
                    AlertView.showAlert(context,"数据解析异常！");
                    break;
                case NetError.NoConnectError:
                    AlertView.showAlert(context,"网络无连接！点击重试..");
                    break;
                case NetError.OtherError:
                    AlertView.showAlert(context,"服务器繁忙！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_set_role;
    }

    @Override
    public RegisterCheckCardPresent newP() {
        return new RegisterCheckCardPresent();
    }

    /**
     * The bundle becomes the intent extras and must contain the "info" UserEntity that initData
     * reads.
     */
    public static void launch(Activity activity, Bundle bundle) {
        Router.newIntent(activity).to(RegisterSetRoleActivity.class).data(bundle).launch();
    }
}
