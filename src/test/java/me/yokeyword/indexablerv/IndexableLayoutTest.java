package me.yokeyword.indexablerv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexableLayoutTest {

    static class Name implements IndexableEntity {
        final String name;
        Name(String name) { this.name = name; }
        public String getFieldIndexBy() { return name; }
        public void setFieldIndexBy(String indexField) { }
        public void setFieldPinyinIndexBy(String pinyin) { }
    }

    static class Rows extends IndexableAdapter<Name> {
        private RecyclerView.ViewHolder holder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) { return holder(parent); }
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) { return holder(parent); }
        public void onBindTitleViewHolder(RecyclerView.ViewHolder h, String title) { ((TextView) h.itemView).setText(title); }
        public void onBindContentViewHolder(RecyclerView.ViewHolder h, Name e) { ((TextView) h.itemView).setText(e.name); }
    }

    @Test
    public void groupsNamesUnderPinyinInitialsAndReportsOriginalPositionOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexableLayout layout = new IndexableLayout(activity);
        layout.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        layout.setAdapter(rows);
        layout.setCompareMode(0);
        rows.setDatas(Arrays.asList(new Name("张三"), new Name("李四"), new Name("Amy"), new Name("123")));
        int[] clicked = new int[2];
        rows.setOnItemContentClickListener((v, original, current, e) -> { clicked[0] = original; clicked[1] = current; });

        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("A", "Amy", "L", "李四", "Z", "张三", "#", "123"), shown);
        list.getChildAt(5).performClick();
        assertEquals(0, clicked[0]);
        assertEquals(5, clicked[1]);
    }
}
