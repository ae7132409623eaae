// Stand-in for EasyXRecyclerView's XRecyclerView (not served): an androidx RecyclerView with pull-down refresh, load-more at the end of the list and a footer line with the loading / no-more text.
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = 10001;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingText = "";
    private String noMoreText = "";
    private float downY;
    private FooterAdapter footerAdapter;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in draws no spinner, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The load-more style is ignored too, because the footer here is a plain line of text. The
     * library's XRecyclerView shows a progress indicator in this style while it loads more.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** true starts a refresh: the listener's onRefresh runs and the no-more state is cleared. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && loadingListener != null) {
            this.refreshing = true;
            noMore = false;
            updateFooter();
            loadingListener.onRefresh();
        } else {
            this.refreshing = false;
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        footerAdapter = new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /** A downward drag of 80dp while the list is at its top refreshes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && !refreshing && !canScrollVertically(-1)
                && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            setRefreshing(true);
        }
        return super.dispatchTouchEvent(e);
    }

    /** Scrolling stopped at the end of the list asks for the next page. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore && !refreshing
                && !noMore && footerAdapter != null && footerAdapter.inner.getItemCount() > 0 && !canScrollVertically(1)) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    /** The app's adapter plus one footer row while loading more or when there is no more. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean hasFooter() {
            return loadingMoreEnabled && (loadingMore || noMore);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setGravity(android.view.Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            return new ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else {
                ((TextView) holder.itemView).setText(noMore ? noMoreText : loadingText);
            }
        }
    }
}
