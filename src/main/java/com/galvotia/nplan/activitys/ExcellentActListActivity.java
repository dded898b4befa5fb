/*
 * Shows a two-column grid of excellent activities loaded page by page from the API, with
 * pull-to-refresh and load-more driven by a SwipeToLoadLayout. onCreate sets up the grid and
 * adapter and then switches refreshing on, which starts the first load through onRefresh and
 * refreshList. refreshList loads page 1 and replaces the adapter's items, and onLoadMore appends
 * the page held in the shared page field. Each callback stops its spinner when it finishes, and a
 * 401 response forces logout. Tapping a cover opens the activity detail screen, and tapping an
 * avatar opens the user's screen.
 */
package com.galvotia.nplan.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.picasso.Picasso;
import com.galvotia.nplan.R;
import com.galvotia.nplan.beans.CompletedActList;
import com.galvotia.nplan.image.CircleTransformation;
import com.galvotia.nplan.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 精品活动列表
 * */
public class ExcellentActListActivity extends BaseActivity implements
		com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

	@BindView(R.id.swipe_target)
	RecyclerView swipeTarget;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;
	/**
	 * Next page number for onLoadMore. refreshList sets it to 2 once page 1 is shown, and each
	 * load-more that returns a list adds one, so after a refresh and two load-mores it is 4.
	 */
	public int page=1;
	ExcellentActAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_completed_act_list;
	}

	void refreshList() {
		// Always asks for page 1, because a refresh rebuilds the list from the start.
		apiService
				.getExcellentActivities(apiClient.getTokenAuthorization(), 1)
				.enqueue(new Callback<CompletedActList>() {
					@Override
					public void onFailure(Call<CompletedActList> call,
							Throwable e) {
						swipeToLoadLayout.setRefreshing(false);
						// A failure whose message is exactly "closed" is taken as an ended session
						// and logs the user out; any other failure only stops the spinner.
						if (e != null && e.getMessage() != null
								&& e.getMessage().equals("closed")) {
							forceLogout();
						}
					}

					@Override
					public void onResponse(Call<CompletedActList> call,
							Response<CompletedActList> response) {
						if (response.isSuccessful()) {
							CompletedActList excellentActList = response
									.body();
							// Only body code 200 is accepted here; a null result list leaves the
							// current items and page unchanged.
							if (excellentActList.getCode() == 200) {//获取列表成功
								List<CompletedActList.CompletedAct> excellentActs = excellentActList
										.getResult();
								if (excellentActs != null) {
									adapter.setData(excellentActs);
									page = 2;
								}
							}
						}else if(response.code()==401){
							forceLogout();
						}
						// Reached for every response that gets this far, including non-200 bodies
						// and 401, so the refresh spinner stops.
						swipeToLoadLayout.setRefreshing(false);
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		swipeTarget.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new ExcellentActAdapter();
		swipeTarget.setAdapter(adapter);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// 开启刷新获取 数据
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the spinners when the screen is left; a request that was already sent still runs
		// its callback later.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}
		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override
	public void onRefresh() {//刷新
		refreshList();
	}

	@Override//加载更多
	public void onLoadMore() {
		// Requests the page held in page, so a load-more that comes before any refresh asks for
		// page 1.
		apiService.getExcellentActivities(apiClient.getTokenAuthorization(), page).enqueue(new Callback<CompletedActList>() {
			@Override
			public void onFailure(Call<CompletedActList> call,
					Throwable e) {
				swipeToLoadLayout.setLoadingMore(false);
			}

			@Override
			public void onResponse(Call<CompletedActList> call,
					Response<CompletedActList> response) {
				if(response.isSuccessful()){
				CompletedActList excellentActList = response.body();
				// Load-more also accepts body code 210 as success, which refreshList does not.
				if (excellentActList.getCode() == 200 ||excellentActList.getCode() == 210) {//获取列表成功
					List<CompletedActList.CompletedAct> excellentActs = excellentActList
							.getResult();
					if (excellentActs != null) {
						adapter.addData(excellentActs);
						page++;
					}
				}
				}else if(response.code()==401){
					forceLogout();
				}
				swipeToLoadLayout.setLoadingMore(false);
			}
		});

	}

	/**
	 * Holds the list shown in the grid. setData replaces it on refresh and addData appends a page
	 * on load-more, and each is followed by a full notifyDataSetChanged.
	 */
	public class ExcellentActAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> implements
			View.OnClickListener {

		private final List<CompletedActList.CompletedAct> items = new ArrayList<CompletedActList.CompletedAct>();

		private OnItemClickListener listener = null;

		public void setData(List<CompletedActList.CompletedAct> excellentActs) {
			items.clear();
			items.addAll(excellentActs);
			notifyDataSetChanged();
		}

		public void addData(List<CompletedActList.CompletedAct> excellentActs) {
			items.addAll(excellentActs);
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			View view = inflateItem(parent, R.layout.item_video_view);
			return new ExcellentActViewHolder(view);
		}
		
		
		private class ExcellentActViewHolder extends RecyclerView.ViewHolder {
			
			ImageView videoImg;
			TextView videoName;
			TextView userName;
			ImageView userImg;

			public ExcellentActViewHolder(View itemView) {
				super(itemView);
				videoImg=itemView.findViewById(R.id.videoimg);
				videoName=itemView.findViewById(R.id.videoname);
				userName=itemView.findViewById(R.id.username);
				userImg=itemView.findViewById(R.id.userimg);
			}
			
		}
		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			ExcellentActViewHolder itemHolder = (ExcellentActViewHolder) holder;
			final CompletedActList.CompletedAct excellentAct = items.get(position);
			int width = ScreenSize.screenWidth;
			// Each cell is a square half the screen width wide, for example 540 x 540 on a screen
			// 1080 px wide.
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					width / 2, width / 2);
			// Even positions fall in the left column and get a 5 px right margin as the gutter,
			// and every cell gets a 5 px bottom margin. For example, position 4 gets (0, 0, 5, 5)
			// and position 5 gets (0, 0, 0, 5).
			if (position % 2 == 0) {// 为动态设置边距
				layoutParams.setMargins(0, 0, 5, 5);
			} else {
				layoutParams.setMargins(0, 0, 0, 5);
			}
			itemHolder.itemView.setLayoutParams(layoutParams);
			itemHolder.userName.setText(excellentAct.getUserName());
			itemHolder.videoName.setText(excellentAct.getTitle());
            Picasso imgLoader = Picasso.with(itemHolder.videoImg.getContext());
            if (!TextUtils.isEmpty(excellentAct.getImgPath())) {
                imgLoader.load(excellentAct.getImgPath())
                        .config(Bitmap.Config.RGB_565)
                        .error(R.mipmap.zwt1).into(itemHolder.videoImg);
            } else {
                // The holder may be recycled, so any load still pending for this ImageView is
                // cancelled before the placeholder is set; otherwise an older image could land on
                // it.
                imgLoader.cancelRequest(itemHolder.videoImg);
                itemHolder.videoImg.setImageResource(R.mipmap.zwt1);
            }
            // Tapping the cover opens ActivityDetailActivity with this item's id as the "id"
            // extra.
            itemHolder.videoImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("id", excellentAct.getId());
					intent.setClass(v.getContext(), ActivityDetailActivity.class);
					v.getContext().startActivity(intent);
					
				}
			});
            if(!TextUtils.isEmpty(excellentAct.getUserImg())){
					imgLoader.load(excellentAct.getUserImg())
							.transform(new CircleTransformation())
							.error(R.drawable.zwt_porital1)
							.into(itemHolder.userImg);
			} else {
				imgLoader.cancelRequest(itemHolder.userImg);
				itemHolder.userImg.setImageResource(R.drawable.zwt_porital1);
			}
            // Tapping the avatar opens PersonActivity with the item's uid, not the activity id, as
            // the "id" extra.
            itemHolder.userImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(v.getContext(), PersonActivity.class);
					intent.putExtra("id", excellentAct.getUid());
					v.getContext().startActivity(intent);
					
				}
			});
		}

		private View inflateItem(ViewGroup parent, int resId) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// attachToRoot is false because RecyclerView adds the item view itself; parent is
			// still passed so that the layout's params are resolved.
			return inflater.inflate(resId, parent, false);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(
						v,
						(CompletedActList.CompletedAct) v.getTag());
			}
		}

	}

	public interface OnItemClickListener {
		void onItemClick(View view,
				CompletedActList.CompletedAct excellentAct);
	}

}
