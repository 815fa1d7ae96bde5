// Stand-in for IndexableRecyclerView's IndexableLayout (a list grouped under A–Z by pinyin, with a side index bar).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the header adapters' rows first, then the adapter's items grouped by the first letter of
 * the pinyin of their index text (A–Z, then "#" for the rest), each group under a title row.
 * Compare mode 0 keeps the given order inside a group; any other mode sorts a group by pinyin.
 * Touching the side bar jumps to a group.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String OTHER = "#";

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private TextView overlay;
    private IndexableAdapter<IndexableEntity> adapter;
    private final List<IndexableHeaderAdapter<Object>> headers = new ArrayList<>();
    private int compareMode;
    private Transliterator pinyin;

    /** The shown rows, and the first row of each index. */
    private final List<Row> rows = new ArrayList<>();
    private final LinkedHashMap<String, Integer> sections = new LinkedHashMap<>();
    private final RowAdapter rowAdapter = new RowAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which keeps the current group's title pinned at the top of the list
        // while it scrolls, the stub draws no floating title over the RecyclerView.
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.attach(this);
        rebuild();
    }

    @SuppressWarnings("unchecked")
    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add((IndexableHeaderAdapter<Object>) header);
        rebuild();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /** Shows the touched index large in the middle of the list. */
    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        overlay = new TextView(getContext());
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(160, 0, 0, 0));
        bg.setCornerRadius(dp(8));
        overlay.setBackground(bg);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    void rebuild() {
        rows.clear();
        sections.clear();
        for (IndexableHeaderAdapter<Object> header : headers) {
            sections.put(header.getIndex(), rows.size());
            if (header.getIndexTitle() != null) {
                rows.add(Row.title(header.getIndexTitle()));
            }
            for (Object data : header.getDatas()) {
                rows.add(Row.header(header, data));
            }
        }
        if (adapter != null) {
            TreeMap<String, List<Row>> groups = new TreeMap<>((a, b) -> {
                if (a.equals(b)) {
                    return 0;
                }
                return OTHER.equals(a) ? 1 : OTHER.equals(b) ? -1 : a.compareTo(b);
            });
            List<IndexableEntity> datas = adapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String spelled = toPinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(spelled);
                char first = spelled.isEmpty() ? '#' : Character.toUpperCase(spelled.charAt(0));
                String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER;
                Row row = Row.content(entity, i, spelled);
                groups.computeIfAbsent(index, k -> new ArrayList<>()).add(row);
            }
            for (Map.Entry<String, List<Row>> group : groups.entrySet()) {
                List<Row> members = group.getValue();
                if (compareMode != 0) {
                    members.sort((a, b) -> a.pinyin.compareTo(b.pinyin));
                }
                sections.put(group.getKey(), rows.size());
                rows.add(Row.title(group.getKey()));
                rows.addAll(members);
            }
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.invalidate();
    }

    /** The pinyin of text, lower case without tones or spaces; other characters stay as they are. */
    private String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (pinyin == null) {
            // Unlike the library, which does not rely on ICU, the stub spells the pinyin with
            // Android's ICU Transliterator, which needs Android 10 (API 29) or later.
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return pinyin.transliterate(text).replace(" ", "");
    }

    private void jumpTo(String index) {
        Integer position = sections.get(index);
        if (position == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else if (lm != null) {
            lm.scrollToPosition(position);
        }
        if (overlay != null) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static final class Row {
        final int kind;
        final String title;
        final IndexableHeaderAdapter<Object> header;
        final Object data;
        final int originalPosition;
        final String pinyin;

        private Row(int kind, String title, IndexableHeaderAdapter<Object> header, Object data, int originalPosition, String pinyin) {
            this.kind = kind;
            this.title = title;
            this.header = header;
            this.data = data;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
        }

        static Row title(String title) {
            return new Row(TYPE_TITLE, title, null, null, -1, null);
        }

        static Row header(IndexableHeaderAdapter<Object> header, Object data) {
            return new Row(header.getItemViewType(), null, header, data, -1, null);
        }

        static Row content(IndexableEntity entity, int originalPosition, String pinyin) {
            return new Row(TYPE_CONTENT, null, null, entity, originalPosition, pinyin);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).kind;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<IndexableEntity> listener = adapter.getOnItemContentClickListener();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        Row row = rows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, (IndexableEntity) row.data);
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter<Object> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.kind == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.kind == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
        }
    }

    /** The indexes of the shown groups, top to bottom; touching one jumps to it. */
    private final class IndexBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.GRAY);
        }

        private List<String> indexes() {
            return new ArrayList<>(sections.keySet());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            List<String> indexes = indexes();
            if (indexes.isEmpty()) {
                return;
            }
            float cell = Math.min(getHeight() / (float) indexes.size(), dp(18));
            float top = (getHeight() - cell * indexes.size()) / 2f;
            paint.setTextSize(cell * 0.7f);
            for (int i = 0; i < indexes.size(); i++) {
                canvas.drawText(indexes.get(i), getWidth() / 2f, top + cell * (i + 0.75f), paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            List<String> indexes = indexes();
            if (indexes.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    float cell = Math.min(getHeight() / (float) indexes.size(), dp(18));
                    float top = (getHeight() - cell * indexes.size()) / 2f;
                    int i = (int) ((event.getY() - top) / cell);
                    jumpTo(indexes.get(Math.max(0, Math.min(indexes.size() - 1, i))));
                    return true;
                default:
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                    return true;
            }
        }
    }
}
