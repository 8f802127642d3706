/*
 * Shows help questions as an expandable list in which only the row at selectedPos is open, and
 * only while isSelection is true. Each bind renders the question as HTML after the shared HTML
 * helper strips its padding, and the open row also loads its answer into a WebView wrapped in a
 * small HTML page. Clicks only report the position. The adapter never changes selectedPos or
 * isSelection itself, so a row opens or closes only when the caller sets them and then notifies
 * the adapter.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.mokerlib.paid.PaidMocker;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.HelpQuestionBean;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.List;

public class HelpQuestionAdapter extends RecyclerView.Adapter<HelpQuestionAdapter.ViewHolder> {
    private List<HelpQuestionBean> children;
    private OnCustomClick onCustomClick;
    /**
     * Index of the row to expand; it starts at 0 but has no effect until isSelection is true.
     */
    private int selectedPos;
    /**
     * While false, every row is drawn collapsed whatever selectedPos holds.
     */
    private boolean isSelection = false;

    public HelpQuestionAdapter(List<HelpQuestionBean> children, OnCustomClick onCustomClick) {
        this.children = children;
        this.onCustomClick = onCustomClick;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setIsSelection(boolean isSelection) {
        this.isSelection = isSelection;
    }

    public boolean isSelection() {
        return isSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_help_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        HelpQuestionBean helpQuestionBean = children.get(position);
        if (helpQuestionBean != null) {
            // Padding is removed from the raw question HTML before it is turned into styled text
            // for the TextView.
            holder.tvTitle.setText(SupportUtil.fromHtml(PaidMocker.getInstance(holder.itemView.getContext()).getHtmlHelper().removePadding(helpQuestionBean.getQuestion())));
            // The answer is loaded only for the expanded row, so collapsed rows never load content
            // into their WebView.
            if (isSelection && position == selectedPos) {
                setDataWebView(holder.webView, helpQuestionBean.getAnswer());
                holder.imageView.setImageResource(R.drawable.paid_ic_expanded);
                holder.vBottom.setVisibility(View.VISIBLE);
            } else {
                // A recycled holder may have been the expanded one, so its bottom section is
                // hidden explicitly.
                holder.vBottom.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.paid_ic_collapsed);
            }
        }
    }


    @Override
    public int getItemCount() {
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView tvTitle;
        ImageView imageView;
        WebView webView;
        View vBottom;

        @Override
        public void onClick(View v) {
            onCustomClick.onCustomClick(position);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_expand);
            tvTitle = itemView.findViewById(R.id.tv_title);
            webView = itemView.findViewById(R.id.wv_answer);
            vBottom = itemView.findViewById(R.id.ll_bottom);
            itemView.setOnClickListener(this);
        }
    }

    public interface OnCustomClick {
        void onCustomClick(int position);
    }

    /**
     * Turns on JavaScript and pinch zoom with the on-screen zoom buttons hidden, then loads the
     * wrapped answer with a local base URL that relative references in the HTML resolve against.
     */
    public void setDataWebView(WebView webView, String data) {
        WebSettings settings = webView.getSettings();
        // enable javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // The second argument is used as the CSS body text color.
        webView.loadDataWithBaseURL("http://localhost", htmlData(data, "#030"), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the answer in a minimal page whose body text uses the given color at large size; the
     * data is inserted as-is without escaping, so it must already be HTML.
     */
    private String htmlData(String data, String color) {
        String defaultHtml =
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                        + "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                        + "<style type=\"text/css\">"
                        + "body{color: " + color + "; font-size:large; }"
                        + "</style>"
                        + "<head><body>"
                        + data
                        + "</body></html>";

        return defaultHtml;
    }
}
