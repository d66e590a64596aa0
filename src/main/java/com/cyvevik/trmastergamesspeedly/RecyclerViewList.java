/*
 * RecyclerView adapter that shows each ListModel as an item_button button labelled with its title.
 * It keeps the list it is given, so getItemCount follows that list's current size. A tap writes
 * the row's description into the owning ListScreen's selectedDesc. It then asks AdsManager for an
 * FB interstitial with that screen as listener, and the screen's ad callbacks open DetailScreen.
 */
package com.cyvevik.trmastergamesspeedly;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewList extends RecyclerView.Adapter<RecyclerViewList.ViewHolder> {
    private List<ListModel> listModels;
    /**
     * Typed as ListScreen rather than Context because clicks write its selectedDesc field and it
     * serves as the ad listener.
     */
    ListScreen context;
    String fbInterstitialAd;

    //Constructor
    public RecyclerViewList(ListScreen context, List<ListModel> listModels, String fbInterstitialAd) {
        this.context = context;
        this.listModels = listModels;
        this.fbInterstitialAd=fbInterstitialAd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
        return new RecyclerViewList.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ListModel listModel = listModels.get(position);
        holder.btnTitle.setText(listModel.getTitle());
        final String desc = listModel.getDesc();
        // A new listener is set on every bind, so a recycled holder only carries the desc of the
        // row it now shows.
        holder.btnTitle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Must be set before showing the ad, since the ad callbacks read selectedDesc
                        // to open the detail page.
                        context.selectedDesc=desc;
                        AdsManager.getInstance().showFBInterstitial(context,fbInterstitialAd,context);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Button btnTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            btnTitle = itemView.findViewById(R.id.btn_title);
        }
    }


}
