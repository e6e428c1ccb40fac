/*
 * RecyclerView adapter that shows file folders as cards of up to eight thumbnails each and tracks
 * a selection of files per folder. setGroups loads the folders and gives each index an empty
 * selection set in selectedFiles. Binding, clicks and getSelectedFiles all read those sets by
 * adapter position. In select mode, tapping a thumbnail or the header icon toggles selection and
 * redraws the card in place; outside it, taps and long presses go to the GroupListener. When a
 * folder has more than eight files, its eighth slot becomes a "more" tile that hands the whole
 * folder to the listener, and removeFiles drops deleted files, clears every selection and removes
 * folders left empty.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.safebox.FileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FileGroupAdapter extends RecyclerView.Adapter {
    /**
     * Selection per folder, keyed by the folder's index in groups; setGroups creates keys 0 to
     * size-1, each holding an empty set.
     */
    public SparseArray<Set<FileInfo>> selectedFiles = new SparseArray<>();
    public List<FileFolder> groups = new ArrayList<>();
    /**
     * Receives count changes, folder and file clicks and long-press requests; every call site
     * checks it for null first.
     */
    GroupListener listener;
    /**
     * When true, thumbnails show check icons and taps toggle selection instead of opening files.
     */
    boolean selectMode;
    /**
     * Compared with "FILE_TYPE_VIDEO" to decide whether video overlays exist and are shown, and
     * with "FILE_TYPE_PHOTO" to label analytics events.
     */
    String fileType;
    private Activity activity;

    public FileGroupAdapter(Activity activity, String fileType, GroupListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.fileType = fileType;
    }

    /**
     * Replaces the folder list with the entries of the given list, discards every earlier
     * selection, then reports the new folder count. It does not call notifyDataSetChanged, so a
     * redraw depends on the caller.
     */
    public final void setGroups(List<FileFolder> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.selectedFiles.clear();
        // One empty set per index keeps selectedFiles.get(i) non-null for every bound position.
        for (int i = 0; i < groups.size(); i++) {
            selectedFiles.put(i, new HashSet<FileInfo>());
        }

        if (listener != null) {
            listener.onCountChanged(groups.size());
        }
    }

    /**
     * Sums file counts over all folders, e.g. folders of 3 and 10 files give 13.
     */
    final int getTotalCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += groups.get(i).files.size();
        }
        return count;
    }

    /**
     * Union of every folder's selection. It reads with get(i) for i from 0 to size-1, which
     * matches the keys because setGroups puts them contiguously from 0.
     */
    public final Set<FileInfo> getSelectedFiles() {
        Set<FileInfo> selectedFiles = new HashSet<>();
        for (int i = 0; i < this.selectedFiles.size(); i++) {
            selectedFiles.addAll(this.selectedFiles.get(i));
        }
        return selectedFiles;
    }

    /**
     * Removes the given files from every folder and clears all selections. Folders left empty are
     * collected first and removed after the loop, so the indices used inside the loop stay valid.
     * selectedFiles keeps its old keys; since groups only shrink, every remaining index still has
     * a set.
     */
    final void removeFiles(Set<FileInfo> removedFiles) {
        List<FileFolder> fileFolders = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).files.removeAll(removedFiles);
            selectedFiles.get(i).clear();
            if (groups.get(i).files.size() == 0) {
                fileFolders.add(groups.get(i));
            }
        }
        groups.removeAll(fileFolders);

        if (listener != null) {
            listener.onCountChanged(groups.size());
        }

        notifyDataSetChanged();
    }

    /**
     * Leaving select mode empties every selection set, while entering it keeps them. Either way
     * all cards are redrawn so check icons appear or disappear.
     */
    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                selectedFiles.get(i).clear();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        // Inflated with a null parent; the layout must hold every id that GroupViewHolder looks
        // up.
        return new GroupViewHolder(View.inflate(activity, R.layout.lt, null));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GroupViewHolder) {
            final GroupViewHolder holder = (GroupViewHolder) viewHolder;
            final FileFolder folder = groups.get(i);
            final int count = folder.files.size();
            // The folder's file name is both the card title and the type later passed to
            // onGroupClick.
            final String type = FileUtils2.getFileName(folder.folder);
            holder.titleText.setText(type);

            // reset views
            for (int j = 0; j < 8; j++) {
                // Every slot is hidden and cleared before binding, because a recycled holder may
                // still show images, checks or overlays from another folder.
                holder.thumbnails[j].setVisibility(View.INVISIBLE);
                holder.thumbnails[j].setImageDrawable(null);
                holder.checkMasks[j].setVisibility(View.GONE);
                holder.checkIcons[j].setVisibility(View.GONE);
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    // Video overlays are only touched for the video type, because GroupViewHolder
                    // fills those arrays only then and leaves them null otherwise.
                    holder.videoMasks[j].setVisibility(View.GONE);
                    holder.videoIcons[j].setVisibility(View.GONE);
                }
            }
            holder.moreMask.setVisibility(View.GONE);
            holder.moreCountText.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.GONE);

            // moreRow is shown only for five or more files, e.g. 4 files hide it and 5 show it.
            if (count <= 4) {
                holder.moreRow.setVisibility(View.GONE);
            } else {
                holder.moreRow.setVisibility(View.VISIBLE);
            }

            // bind thumbnails
            bindThumbnails(holder, folder, type, count);

            // bind header
            updateSelectHeader(holder, count);

            // header select listener
            holder.selectAllIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not from the bound index, so it follows
                    // the card if it moves. If every file is selected the tap clears them,
                    // otherwise it selects all; count was captured at bind time.
                    if (selectedFiles.get(holder.getAdapterPosition()).size() == count) {
                        selectedFiles.get(holder.getAdapterPosition()).removeAll(folder.files);
                    } else {
                        selectedFiles.get(holder.getAdapterPosition()).addAll(folder.files);
                    }
                    // Header and thumbnails are redrawn in place without notifying the adapter.
                    updateSelectHeader(holder, count);
                    bindThumbnails(holder, folder, type, count);
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

    /**
     * In select mode shows a three-state icon (qy for none selected, qx for all, r2 for some) and
     * a "selected/count" label such as 2/5. Outside select mode both are made invisible, which
     * keeps their layout space.
     */
    final void updateSelectHeader(GroupViewHolder holder, int count) {
        if (selectMode) {
            holder.selectAllIcon.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);

            int position = holder.getAdapterPosition();
            int selected = selectedFiles.get(position).size();
            if (selected == 0) {
                holder.selectAllIcon.setImageResource(R.drawable.qy);
            } else if (selected == count) {
                holder.selectAllIcon.setImageResource(R.drawable.qx);
            } else {
                holder.selectAllIcon.setImageResource(R.drawable.r2);
            }

            String countStr = String.valueOf(selected) + "/" + String.valueOf(count);
            holder.countText.setText(countStr);
        } else {
            holder.selectAllIcon.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads up to eight thumbnails and, in select mode, marks each slot checked (t3 icon plus
     * mask) or unchecked (t6, no mask). The video overlays are shown for every loaded slot when
     * the type is video.
     */
    final void bindThumbnails(GroupViewHolder holder, FileFolder folder, String type, int count) {
        if (count <= 8) {
            for (int j = 0; j < count; j++) {
                holder.thumbnails[j].setVisibility(View.VISIBLE);
                ((ImageRequests) ImageLoader.with(activity)).loadAny(folder.files.get(j).path).apply(ImageOptions.DEFAULT).into(holder.thumbnails[j]);
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    holder.videoMasks[j].setVisibility(View.VISIBLE);
                    holder.videoIcons[j].setVisibility(View.VISIBLE);
                }
                if (selectMode) {
                    holder.checkIcons[j].setVisibility(View.VISIBLE);
                    if (selectedFiles.get(holder.getAdapterPosition()).contains(folder.files.get(j))) {
                        holder.checkIcons[j].setImageResource(R.drawable.t3);
                        holder.checkMasks[j].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcons[j].setImageResource(R.drawable.t6);
                        holder.checkMasks[j].setVisibility(View.GONE);
                    }
                }
                bindThumbnailClick(holder, folder, type, j, count);
            }
        } else {
            // With more than eight files, all eight slots load and the last one also carries the
            // more overlay.
            holder.moreMask.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.moreCountText.setVisibility(View.VISIBLE);
            // Counts the files from index 7 on, which are not offered as separate selectable
            // slots: 12 files show 5.
            holder.moreCountText.setText(String.valueOf(count - 7));
            for (int j = 0; j < 8; j++) {
                holder.thumbnails[j].setVisibility(View.VISIBLE);
                ((ImageRequests) ImageLoader.with(activity)).loadAny(folder.files.get(j).path).apply(ImageOptions.DEFAULT).into(holder.thumbnails[j]);
                if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                    holder.videoMasks[j].setVisibility(View.VISIBLE);
                    holder.videoIcons[j].setVisibility(View.VISIBLE);
                }
                // Slot 7 gets no check icon because it acts as the more tile, not as one file.
                if (j < 7 && selectMode) {
                    holder.checkIcons[j].setVisibility(View.VISIBLE);
                    if (selectedFiles.get(holder.getAdapterPosition()).contains(folder.files.get(j))) {
                        holder.checkIcons[j].setImageResource(R.drawable.t3);
                        holder.checkMasks[j].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcons[j].setImageResource(R.drawable.t6);
                        holder.checkMasks[j].setVisibility(View.GONE);
                    }
                }
                bindThumbnailClick(holder, folder, type, j, count);
            }
        }
    }

    /**
     * Sets the click behaviour for slot j. Only slot 7 of a folder with more than eight files
     * opens the whole folder; every other slot toggles selection or opens its file.
     */
    private void bindThumbnailClick(final GroupViewHolder holder, final FileFolder folder, final String type, final int j,
                                    final int count) {
        if (count > 8 && j == 7) {
            holder.thumbnails[7].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The folder's selection set object from selectedFiles is passed itself,
                        // not a copy.
                        listener.onGroupClick(type, folder, selectedFiles.get(holder.getAdapterPosition()));
                    }
                }
            });
        } else {
            holder.thumbnails[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode) {
                        // Toggles this file in the folder's selection and updates its icon, mask
                        // and header counter directly, without a full rebind.
                        if (selectedFiles.get(holder.getAdapterPosition()).contains(folder.files.get(j))) {
                            holder.checkIcons[j].setImageResource(R.drawable.t6);
                            holder.checkMasks[j].setVisibility(View.GONE);
                            FileInfo fileInfo = folder.files.get(j);
                            selectedFiles.get(holder.getAdapterPosition()).remove(fileInfo);
                            updateSelectHeader(holder, count);
                        } else {
                            holder.checkIcons[j].setImageResource(R.drawable.t3);
                            holder.checkMasks[j].setVisibility(View.VISIBLE);
                            FileInfo fileInfo = folder.files.get(j);
                            selectedFiles.get(holder.getAdapterPosition()).add(fileInfo);
                            updateSelectHeader(holder, count);
                        }
                    } else if (listener != null) {
                        // Outside select mode the tap opens the file through the listener and logs
                        // an event labelled Photo for the photo type and Video for any other type.
                        listener.onFileClick(folder.files.get(j));
                        AnalyticsLogger.logEvent("HidePhotos_FilesCheck_Click", new String[]{"Type",
                                TextUtils.equals(fileType, "FILE_TYPE_PHOTO") ? "Photo" : "Video"});
                    }
                }
            });
            // The long press, which asks to enter select mode and consumes the event by returning
            // true, is attached only while select mode is off.
            if (!selectMode) {
                holder.thumbnails[j].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onSelectModeRequested();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Callbacks the adapter sends: the folder count after setGroups and removeFiles, a tap on the
     * more tile, a tap on a file outside select mode, and a long press asking for select mode.
     */
    public interface GroupListener {
        void onCountChanged(int count);
        void onGroupClick(String type, FileFolder folder, Set<FileInfo> selectedFiles);
        void onFileClick(FileInfo fileInfo);
        void onSelectModeRequested();
    }

    /**
     * Holds the views of one card; the eight-element arrays are indexed by slot, 0 to 7.
     */
    final class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        AppCompatImageView selectAllIcon;
        TextView countText;
        ViewGroup thumbRow;
        ViewGroup moreRow;
        ImageView[] thumbnails = new ImageView[8];
        View[] checkMasks = new View[8];
        AppCompatImageView[] checkIcons = new AppCompatImageView[8];
        View[] videoMasks = new View[8];
        AppCompatImageView[] videoIcons = new AppCompatImageView[8];
        View moreMask;
        TextView moreCountText;
        AppCompatImageView moreIcon;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.atw);
            selectAllIcon = (AppCompatImageView) itemView.findViewById(R.id.atx);
            countText = (TextView) itemView.findViewById(R.id.aty);
            thumbRow = (ViewGroup) itemView.findViewById(R.id.atz);
            moreRow = (ViewGroup) itemView.findViewById(R.id.auj);

            thumbnails[0] = (ImageView) itemView.findViewById(R.id.au0);
            thumbnails[1] = (ImageView) itemView.findViewById(R.id.au1);
            thumbnails[2] = (ImageView) itemView.findViewById(R.id.au6);
            thumbnails[3] = (ImageView) itemView.findViewById(R.id.aua);
            thumbnails[4] = (ImageView) itemView.findViewById(R.id.auk);
            thumbnails[5] = (ImageView) itemView.findViewById(R.id.aul);
            thumbnails[6] = (ImageView) itemView.findViewById(R.id.auq);
            thumbnails[7] = (ImageView) itemView.findViewById(R.id.auv);

            checkMasks[0] = itemView.findViewById(R.id.au4);
            checkMasks[1] = itemView.findViewById(R.id.au9);
            checkMasks[2] = itemView.findViewById(R.id.aud);
            checkMasks[3] = itemView.findViewById(R.id.auh);
            checkMasks[4] = itemView.findViewById(R.id.auo);
            checkMasks[5] = itemView.findViewById(R.id.aut);
            checkMasks[6] = itemView.findViewById(R.id.auz);
            checkMasks[7] = itemView.findViewById(R.id.av3);

            checkIcons[0] = (AppCompatImageView) itemView.findViewById(R.id.au5);
            checkIcons[1] = (AppCompatImageView) itemView.findViewById(R.id.au_);
            checkIcons[2] = (AppCompatImageView) itemView.findViewById(R.id.aue);
            checkIcons[3] = (AppCompatImageView) itemView.findViewById(R.id.aui);
            checkIcons[4] = (AppCompatImageView) itemView.findViewById(R.id.aup);
            checkIcons[5] = (AppCompatImageView) itemView.findViewById(R.id.auu);
            checkIcons[6] = (AppCompatImageView) itemView.findViewById(R.id.av0);
            checkIcons[7] = (AppCompatImageView) itemView.findViewById(R.id.av4);

            // Video masks and icons are looked up only for the video type; otherwise both arrays
            // stay null, so every use is guarded by the same fileType check.
            if (TextUtils.equals(fileType, "FILE_TYPE_VIDEO")) {
                videoMasks[0] = itemView.findViewById(R.id.au2);
                videoMasks[1] = itemView.findViewById(R.id.au7);
                videoMasks[2] = itemView.findViewById(R.id.aub);
                videoMasks[3] = itemView.findViewById(R.id.auf);
                videoMasks[4] = itemView.findViewById(R.id.aum);
                videoMasks[5] = itemView.findViewById(R.id.aur);
                videoMasks[6] = itemView.findViewById(R.id.auw);
                videoMasks[7] = itemView.findViewById(R.id.av1);

                videoIcons[0] = (AppCompatImageView) itemView.findViewById(R.id.au3);
                videoIcons[1] = (AppCompatImageView) itemView.findViewById(R.id.au8);
                videoIcons[2] = (AppCompatImageView) itemView.findViewById(R.id.auc);
                videoIcons[3] = (AppCompatImageView) itemView.findViewById(R.id.aug);
                videoIcons[4] = (AppCompatImageView) itemView.findViewById(R.id.aun);
                videoIcons[5] = (AppCompatImageView) itemView.findViewById(R.id.aus);
                videoIcons[6] = (AppCompatImageView) itemView.findViewById(R.id.auy);
                videoIcons[7] = (AppCompatImageView) itemView.findViewById(R.id.av2);
            }

            moreMask = itemView.findViewById(R.id.av5);
            moreCountText = (TextView) itemView.findViewById(R.id.av6);
            moreIcon = (AppCompatImageView) itemView.findViewById(R.id.av7);
        }

    }
}
