/*
 * A ListView with a text header row on top and a text footer row at the end. Dragging down from
 * the top past 60 dp and releasing starts a refresh, and scrolling until the last row shows starts
 * a load. The refreshing and loading flags block repeats until the owner calls onRefreshComplete
 * or onLoadComplete, and setResultSize stops further loads once a page comes back short. The
 * header shifts adapter positions, so the first data row is position 1.
 */
package cn.com.seldelia.jcwl.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滚动到底部自动加载的 ListView（第 0 行为刷新头）
 *
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "松开刷新";
    private static final String REFRESHING = "正在刷新…";
    private static final String MORE = "上拉加载更多";
    private static final String LOADING = "正在加载…";
    private static final String FULL = "已全部加载";

    private final TextView header;
    private final TextView footer;
    private final float refreshDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadFull;
    /**
     * -1 means the current gesture did not start with the top of the list showing, so it cannot
     * trigger a refresh.
     */
    private float startY = -1;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 60 dp in pixels: at density 2, a drag must pass 120 px.
        refreshDistance = 60 * context.getResources().getDisplayMetrics().density;
        header = row(context, PULL);
        footer = row(context, MORE);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list listens to its own scrolling to spot the end; a later setOnScrollListener call
        // would replace this listener and stop automatic loads.
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setText(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Until this is called, refreshing stays true, so neither another drag nor an end-of-list load
     * starts anything.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText(PULL);
    }

    /**
     * Call this when a load ends, whether it succeeded or failed, or no further load will start;
     * the footer reflects whatever loadFull was last set to.
     */
    public void onLoadComplete() {
        loading = false;
        footer.setText(loadFull ? FULL : MORE);
    }

    /** 本页条数不足一页时，说明已全部加载 */
    public void setResultSize(int resultSize, int pageSize) {
        // For example, 3 rows from a page of 8 set loadFull and show the all-loaded text; 8 of 8
        // clears it and loads resume.
        loadFull = resultSize < pageSize;
        footer.setText(loadFull ? FULL : MORE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull only counts when position 0, the header, is the first visible row as the
                // finger goes down.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0 && !refreshing) {
                    header.setText(ev.getY() - startY > refreshDistance ? RELEASE : PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the release decides the refresh; the move step just changes the hint text.
                if (startY >= 0 && !refreshing && ev.getY() - startY > refreshDistance) {
                    refreshing = true;
                    header.setText(REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (!refreshing) {
                    header.setText(PULL);
                }
                startY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without data rows, the header and footer alone would reach the end and start loads for
        // an empty list.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount
                && !loading && !loadFull && !refreshing && onLoadListener != null) {
            loading = true;
            footer.setText(LOADING);
            onLoadListener.onLoad();
        }
    }
}
