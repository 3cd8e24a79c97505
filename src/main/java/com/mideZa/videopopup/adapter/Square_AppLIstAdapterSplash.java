/*
 * Shows a list of apps as cards in a RecyclerView, each with a name and a logo image loaded by
 * Glide. Tapping a card opens that app's URL through an ACTION_VIEW intent. Each view holder keeps
 * a reference to its adapter so its click listener can reach the adapter's context and list.
 */
package com.mideZa.videopopup.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mideZa.videopopup.Model.AppList;
import com.mideZa.videopopup.R;

import java.util.ArrayList;

public class Square_AppLIstAdapterSplash extends RecyclerView.Adapter<Square_AppLIstAdapterSplash.AppListViewHolder> {

    LayoutInflater inflater;
    ArrayList<AppList> appList = new ArrayList<>();
    Context context;
    View inflatedView;

    /**
     * Keeps the caller's list reference, replacing the empty list from the field initializer, so
     * getItemCount and binding read the caller's list.
     */
    public Square_AppLIstAdapterSplash(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        // Built once from the context and reused by every onCreateViewHolder call.
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.nameText.setText(appList.get(position).getAppName());

        // Loads the image as a center-cropped bitmap and shows the app logo until the load
        // finishes.
        Glide.with(context).load(appList.get(position).getAppImage())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_logo)
                .into(holder.logoImage);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        inflatedView = inflater.inflate(R.layout.list_appstore_splash, parent, false);
        return new AppListViewHolder(this, inflatedView);
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView logoImage;
        CardView cardView;

        private int adapterPosition;

        final Square_AppLIstAdapterSplash adapter;

        public void setAdapterPosition(int adapterPosition) {
            this.adapterPosition = adapterPosition;
        }

        public AppListViewHolder(Square_AppLIstAdapterSplash adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.nameText = (TextView) view.findViewById(R.id.txtName);
            // Selecting the text view lets a marquee-ellipsized name scroll, if the layout enables
            // that.
            this.nameText.setSelected(true);
            this.logoImage = (ImageView) view.findViewById(R.id.imgLogo);
            this.cardView = (CardView) view.findViewById(R.id.card_view);
            // Opens the app's store page when the card is tapped
            this.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position is read at tap time rather than bind time, so the click
                        // uses the row the holder currently shows.
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException ae) {
                        Toast.makeText(adapter.context,
                                "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
