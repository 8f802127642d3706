/*
 * Shows ContentDetail notes as cards with a title and a date; showDate decides whether the date is
 * visible. A tap looks up the note at the holder's current position in the shared list, starts
 * ImportantInfoDesActivity with the note's description, title and id as the extras "des", "title"
 * and "id", and then calls onRefresh so the host can reload. The list is kept by reference and
 * read at tap time, so it must still match what the adapter was last notified of.
 */
package letest.ncertbooks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.ContentDetail;

/**
 * Note cards (title, and the date when showDate); a tap opens the note in full and then asks the
 * host to refresh.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Holder> {

    public interface NoteClickListener {
        void onRefresh();
    }

    private final Activity activity;
    private final ArrayList<ContentDetail> notes;
    private final NoteClickListener listener;
    private final boolean showDate;

    public NotesAdapter(Activity activity, ArrayList<ContentDetail> notes, NoteClickListener listener, boolean showDate) {
        this.activity = activity;
        this.notes = notes;
        this.listener = listener;
        this.showDate = showDate;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContentDetail note = notes.get(position);
        holder.title.setText(note.getTitle());
        // The date text is written on every bind even when it is hidden, so a recycled holder
        // never shows another note's date.
        holder.date.setText(note.getDate());
        holder.date.setVisibility(showDate ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView title, date;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            date = view.findViewById(R.id.tv_date);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an item that is being removed or not yet laid out are ignored, so
                    // notes.get is never called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ContentDetail note = notes.get(getAdapterPosition());
                    Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
                    // Only these three values travel to the note screen; the date is not passed.
                    intent.putExtra("des", note.getDescription());
                    intent.putExtra("title", note.getTitle());
                    intent.putExtra("id", note.getId());
                    activity.startActivity(intent);
                    // Runs as soon as the launch is requested, not when the note screen closes,
                    // because startActivity only queues the new screen.
                    listener.onRefresh();
                }
            });
        }
    }
}
