package episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.model.ShortBean;

/**
 * Grid cells for the episodes start..end of one picker page. Episodes after unlockIndex show a
 * lock (not for free VIP users), the current episode is drawn in the theme colour, and a tap
 * reports the 1-based episode number.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    public interface OnItemClickListener {
        void onItemClick(int episode);
    }

    private final int start;
    private final int end;
    private final int unlockIndex;
    private final int currentIndex;
    private OnItemClickListener listener;

    /**
     * bean is the series the range belongs to; the cells need only the numbers, so it may be
     * null (the CSJ picker has none).
     */
    public EpisodeAdapter(int start, int end, int unlockIndex, int currentIndex, ShortBean.ListBean bean) {
        this.start = start;
        this.end = end;
        this.unlockIndex = unlockIndex;
        this.currentIndex = currentIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new EpisodeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        final int episode = start + position;
        holder.indexView.setText(String.valueOf(episode));
        holder.indexView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                episode == currentIndex ? R.color.theme_color : R.color.white));
        boolean locked = episode > unlockIndex && !MyApplication.isFreeVip();
        holder.lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(episode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.max(0, end - start + 1);
    }

    static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView indexView;
        final ImageView lockView;

        EpisodeHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            lockView = itemView.findViewById(R.id.iv_lock);
        }
    }
}
