/*
 * Feeds a RecyclerView with a sectioned page: an optional banner carousel, a row of four buttons,
 * one row per article, one row per study course, and a footer text row. While there are no rows,
 * it shows a single loading or failure placeholder instead. mItemViewTypeLst holds one view type
 * per row and is re-sorted after each change, so sections follow the numeric order of the
 * TYPE_ITEM constants and the footer (4) lands last. The refresh methods rewrite that list and the
 * matching data lists, then notify. onBindViewHolder maps a row position back to a data index by
 * subtracting the rows of earlier sections, and clicks go to one
 * OnDiscoverAdapterViewClickListener.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.DiscoverEntity;
import com.syrodex.acupoint.util.DisplayUtils;
import com.welnenix.yangsheng.bean.BaseEntity;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Deprecated 已结弃用
 */
@Deprecated
public class NewDiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row view types; their numeric order is the on-screen section order, because the row list is
   * sorted by these values.
   */
  public static final int TYPE_ITEM_BANNER = 0;
  public static final int TYPE_ITEM_AJZBB = 1;
  public static final int TYPE_ITEM_ARTICLE = 2;
  public static final int TYPE_ITEM_STUDY_TCM = 3;
  public static final int TYPE_ITEM_BOTTOM_LOAD_MORE = 4;
  public static final int TYPE_ITEM_LOADING_DATA_STATUS = 5;

  /**
   * 数据加载状态
   */
  //正在加载数据
  public static final int LOADING_DATA = 16;
  //网络加载失败
  public static final int LOADING_NETWORK_FAIL = 17;
  //服务器未响应
  public static final int LOADING_SERVER_FAIL = 18;
  //已经有了数据
  public static final int LOADING_HAVE_DATA = 19;

  /**
   * Counts refresh calls that arrived with null or empty data; noDataAccumulate turns the third
   * such call into the server-failure placeholder.
   */
  private int refreshCode = 0;

  private Context mContext;
  private List<DiscoverEntity.Banner> mBannerLst;
  private List<String> mBannerImages;
  private List<DiscoverEntity.Article.Info> mArticleLst;
  private List<DiscoverEntity.StudyTCM> mStudyTcmLst;
  /**
   * Cached by getItemCount and read by getItemViewType, so it reflects the count from the most
   * recent getItemCount call.
   */
  private int mTotalItemCount;
  private String mMoreBottomHint;
  /**
   * One entry per adapter row, holding that row's view type; several equal entries mean several
   * rows of one section.
   */
  private List<Integer> mItemViewTypeLst;
  private LayoutInflater mInflater;
  /**
   * One of the LOADING_* values; it decides what the placeholder row shows and whether the
   * placeholder is used at all.
   */
  private int mLoadStatus;

  List<Integer> mItemViewTypeTemp;

  /**
   * 课程是否免费
   */
  private final int FREE = 0;
  /**
   * Compared only through FREE in onBindViewHolder: any free value other than 0 is treated as
   * paid.
   */
  private final int NOT_FREE = 1;

  /**
   * Also handed to each LoadStatusHolder when it is created, so a holder keeps the listener that
   * was set at that moment.
   */
  private OnDiscoverAdapterViewClickListener mListener;

  /**
   * 有更多布局的高度
   */
  private int moreViewHeight;

  /**
   * Starts in LOADING_DATA with empty lists, so the first layout shows a single placeholder row
   * with the progress bar.
   */
  public NewDiscoverAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mBannerLst = new ArrayList<>();
    mArticleLst = new ArrayList<>();
    mStudyTcmLst = new ArrayList<>();
    mBannerImages = new ArrayList<>();
    mLoadStatus = LOADING_DATA;
    mMoreBottomHint = mContext.getResources().getString(R.string.study_tcm_bottom_more);
    mItemViewTypeLst = new ArrayList<>();
    mItemViewTypeTemp = new ArrayList<>();

    // Footer height fixed at 40dp, converted to pixels once here and reused by createMoreView.
    moreViewHeight = DisplayUtils.dipToPix(mContext, 40);
  }

  /**
   * Adds the footer row once; sorting afterwards moves it behind all other rows since its type is
   * the largest.
   */
  private void addBottomMoreItem() {
    if (!mItemViewTypeLst.contains(TYPE_ITEM_BOTTOM_LOAD_MORE)) {
      mItemViewTypeLst.add(TYPE_ITEM_BOTTOM_LOAD_MORE);
    }
  }

  /**
   * The footer is the last row after sorting, so only that position is re-bound to show the new
   * hint.
   */
  public void setBottomMoreText(String hint) {
    mMoreBottomHint = hint;
    notifyItemChanged(mItemViewTypeLst.size() - 1);
  }

  /**
   * Empty or null data does not clear existing banners; it only counts toward the three-strikes
   * failure state.
   */
  public void refreshBannerData(List<DiscoverEntity.Banner> lst) {
    if (lst != null && lst.size() > 0) {
      if (!this.mItemViewTypeLst.contains(TYPE_ITEM_BANNER)) {
        this.mItemViewTypeLst.add(0, TYPE_ITEM_BANNER);
      }
      addBottomMoreItem();
      // Sorting keeps the banner at the top and the footer at the bottom, whatever order rows were
      // added in.
      Collections.sort(mItemViewTypeLst);

      this.mBannerLst.clear();
      this.mBannerImages.clear();
      this.mBannerLst.addAll(lst);
      int count = this.mBannerLst.size();
      int size = mItemViewTypeLst.lastIndexOf(TYPE_ITEM_ARTICLE);
      // Banner images are kept as a parallel list of URLs, so index i in mBannerImages matches
      // banner i for click lookups.
      for (int i = 0; i < count; i++) {
        this.mBannerImages.add(this.mBannerLst.get(i).getHeadImgUrl());
      }
      notifyDataSetChanged();
    } else {
      noDataAccumulate();
    }
  }

  /**
   * Adds the single button-row once; later calls change nothing and do not notify.
   */
  public void refreshAjzbbData() {
    if (!this.mItemViewTypeLst.contains(TYPE_ITEM_AJZBB)) {
      this.mItemViewTypeLst.add(TYPE_ITEM_AJZBB);
      Collections.sort(mItemViewTypeLst);
      notifyDataSetChanged();
    }
  }

  /**
   * Null or empty input keeps the current article rows and calls noDataAccumulate.
   */
  public void refreshArticleData(List<DiscoverEntity.Article.Info> lst) {
    if (lst != null && lst.size() > 0) {
      // One row per article; the rows of an earlier list are replaced.
      this.mItemViewTypeLst.removeAll(Collections.singleton(TYPE_ITEM_ARTICLE));
      for (DiscoverEntity.Article.Info l : lst) {
        this.mItemViewTypeLst.add(TYPE_ITEM_ARTICLE);
      }
      addBottomMoreItem();
      Collections.sort(this.mItemViewTypeLst);

      this.mArticleLst.clear();
      this.mArticleLst.addAll(lst);
      notifyDataSetChanged();
    } else {
      noDataAccumulate();
    }
  }

  /**
   * Null or empty input keeps the current course rows and calls noDataAccumulate.
   */
  public void refreshStudyTcmData(List<DiscoverEntity.StudyTCM> lst) {
    if (lst != null && lst.size() > 0) {
      // Sorting first ensures the study rows and footer form the tail of the list, which the
      // index-based removal below relies on.
      Collections.sort(this.mItemViewTypeLst);
      if (!this.mItemViewTypeLst.contains(TYPE_ITEM_STUDY_TCM)) {
        for (DiscoverEntity.StudyTCM l : lst) {
          this.mItemViewTypeLst.add(TYPE_ITEM_STUDY_TCM);
        }
      } else {
        // With the same number of courses the rows are kept as they are and only the data is
        // replaced; a different count rebuilds the tail.
        if (this.mStudyTcmLst.size() != lst.size()) {
          // From the first study row to the end covers all study rows plus the footer. Example:
          // [0,1,2,3,3,4] gives index 3, removing three entries; addBottomMoreItem then restores
          // the footer.
          int size = mItemViewTypeLst.indexOf(TYPE_ITEM_STUDY_TCM);
          for (int i = mItemViewTypeLst.size() - 1; i >= size; i--) {
            mItemViewTypeLst.remove(i);
          }
          for (DiscoverEntity.StudyTCM l : lst) {
            this.mItemViewTypeLst.add(TYPE_ITEM_STUDY_TCM);
          }
        }
      }
      addBottomMoreItem();
      Collections.sort(this.mItemViewTypeLst);

      this.mStudyTcmLst.clear();
      this.mStudyTcmLst.addAll(lst);
      notifyDataSetChanged();
    } else {
      noDataAccumulate();
    }
  }

  /**
   * Appends a page of courses to the existing ones and announces only the new rows; unlike
   * refreshStudyTcmData, it does not add a footer.
   */
  public void notifyNewStudyTcmData(List<DiscoverEntity.StudyTCM> lst) {
    if (lst != null && lst.size() > 0) {
      this.mStudyTcmLst.addAll(lst);
      for (int i = 0; i < lst.size(); i++) {
        this.mItemViewTypeLst.add(TYPE_ITEM_STUDY_TCM);
      }
      Collections.sort(this.mItemViewTypeLst);
      // The sort moves the footer behind the new rows, which are the last study rows, also when
      // there were no study rows before.
      int size = mItemViewTypeLst.lastIndexOf(TYPE_ITEM_STUDY_TCM) + 1 - lst.size();
      // Example: [0,1,2,2,3,3,4] plus two courses sorts to [0,1,2,2,3,3,3,3,4]; lastIndexOf(3) is
      // 7, so 7 + 1 - 2 = 6, and rows 6 and 7 are announced.
      notifyItemRangeInserted(size, lst.size());
    }
  }

  /**
   * 设置该用户对该商品的购买状态
   *
   * @param itemId 商品id (课程id)
   */
  public void setItemHasBuyStatus(int itemId, int hasBuy) {
    // Ids are compared as strings, so itemId is turned into its decimal text. Every matching
    // course is updated, but no row is notified; the change shows on the row's next bind.
    if (mStudyTcmLst != null && mStudyTcmLst.size() > 0) {
      for (int i = 0; i < mStudyTcmLst.size(); i++) {
        if (mStudyTcmLst.get(i).getId().equals(String.valueOf(itemId))) {
          mStudyTcmLst.get(i).setHasBuy(hasBuy);
        }
      }
    }
  }

  /**
   * 加载异常界面
   *
   * @param status LOADING_DATA, LOADING_NETWORK_FAIL or LOADING_SERVER_FAIL
   */
  public void notifyNoDateUpdate(int status) {
    // A failure or loading state is kept only while there are no rows. Once any row exists, the
    // status becomes LOADING_HAVE_DATA whatever was passed.
    if (mItemViewTypeLst.size() == 0 && status != LOADING_HAVE_DATA) {
      mLoadStatus = status;
    } else {
      mLoadStatus = LOADING_HAVE_DATA;
    }
    notifyDataSetChanged();
  }

  public void resetRefreshCode() {
    refreshCode = 0;
  }

  /**
   * Example: banner, article and course refreshes each arrive empty, so the count goes 1, 2, 3. On
   * the third, the server-failure placeholder is requested and counting restarts at 0.
   */
  public void noDataAccumulate() {
    refreshCode++;
    if (refreshCode >= 3) {
      notifyNoDateUpdate(LOADING_SERVER_FAIL);
      refreshCode = 0;
    }
  }

  @Override
  public int getItemCount() {
    // An empty list still reports one row, so the placeholder has a position to occupy.
    if (mItemViewTypeLst == null || mItemViewTypeLst.size() == 0) {
      mTotalItemCount = 1;
    } else {
      mTotalItemCount = mItemViewTypeLst.size();
    }
    return mTotalItemCount;
  }

  /**
   * Footer view built in code rather than inflated; its default text is overwritten with
   * mMoreBottomHint on bind.
   */
  private TextView createMoreView() {
    TextView textView = new TextView(mContext);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, moreViewHeight);
    textView.setGravity(Gravity.CENTER);
    textView.setLayoutParams(lp);
    textView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_default_gray_f8));
    textView.setTextColor(mContext.getResources().getColor(R.color.gray67));
    textView.setTextSize(14f);
    textView.setText(mContext.getResources().getText(R.string.study_tcm_bottom_more));
    return textView;
  }

  /**
   * One tag label for an article row; the 10dp right margin spaces consecutive labels in the
   * horizontal layout.
   */
  private TextView createLabelView(String lb) {
    TextView tv = new TextView(mContext);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, DisplayUtils.dipToPix(mContext, 10), 0);
    tv.setText(lb);
    tv.setTextSize(12f);
    tv.setTextColor(mContext.getResources().getColor(R.color.gray67));
    tv.setLayoutParams(lp);
    return tv;
  }

  @Override
  public int getItemViewType(int position) {
    // Depends on getItemCount having run first to set mTotalItemCount. A list with exactly one
    // real row also shows the placeholder while the status is not LOADING_HAVE_DATA.
    if (mTotalItemCount == 1 && mLoadStatus != LOADING_HAVE_DATA) {
      return TYPE_ITEM_LOADING_DATA_STATUS;
    }
    return mItemViewTypeLst.get(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Unknown view types fall through to a null holder.
    switch (viewType) {
      case TYPE_ITEM_BANNER:
        return new BannerHolder(mInflater.inflate(R.layout.item_banner_layout, parent, false));
      case TYPE_ITEM_AJZBB:
        return new AjzbbHolder(mInflater.inflate(R.layout.recycler_discover_ajzbb_item, parent, false),
            mContext);
      case TYPE_ITEM_ARTICLE:
        return new ArticleHolder(mInflater.inflate(R.layout.recycler_discover_article_item, parent, false),
            mContext);
      case TYPE_ITEM_STUDY_TCM:
        return new StudyTcmHolder(mInflater.inflate(R.layout.recycler_discover_study_tcm_item, parent, false),
            mContext);
      case TYPE_ITEM_BOTTOM_LOAD_MORE:
        return new MoreHolder(createMoreView());
      case TYPE_ITEM_LOADING_DATA_STATUS:
        return new LoadStatusHolder(mInflater.inflate(R.layout.view_loading_status_layout, parent, false),
            mListener);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof LoadStatusHolder) {
      // LOADING_HAVE_DATA has no case here, so the placeholder views keep whatever they last
      // showed.
      switch (mLoadStatus) {
        case LOADING_DATA:
          LoadStatusHolder mLoadStatusHolder = (LoadStatusHolder) holder;
          // Loading state: failure group hidden, progress shown, and the wait hint set.
          if (mLoadStatusHolder.mLoadFailGroup.getVisibility() == View.VISIBLE) {
            mLoadStatusHolder.mLoadFailGroup.setVisibility(View.GONE);
          }
          if (mLoadStatusHolder.mProgress.getVisibility() == View.GONE) {
            mLoadStatusHolder.mProgress.setVisibility(View.VISIBLE);
          }
          mLoadStatusHolder.mTvLoadHint.setText(
              mContext.getResources().getString(R.string.loading_please_wait_text));
          break;
        case LOADING_NETWORK_FAIL:
        case LOADING_SERVER_FAIL:
          LoadStatusHolder mLoadFailStatusHolder = (LoadStatusHolder) holder;
          if (mLoadFailStatusHolder.mLoadFailGroup.getVisibility() == View.GONE) {
            mLoadFailStatusHolder.mLoadFailGroup.setVisibility(View.VISIBLE);
          }
          if (mLoadFailStatusHolder.mProgress.getVisibility() == View.VISIBLE) {
            mLoadFailStatusHolder.mProgress.setVisibility(View.GONE);
          }
          // Both failure states share the retry layout and differ only in the hint text.
          String hint = mLoadStatus == LOADING_NETWORK_FAIL ?
              mContext.getResources().getString(R.string.network_connect_failed_text) :
              mContext.getResources().getString(R.string.the_server_is_off_text);
          mLoadFailStatusHolder.mTvLoadHint.setText(hint);
          break;
      }
    } else if (holder instanceof BannerHolder) {
      final BannerHolder mBannerHolder = (BannerHolder) holder;
      // The carousel is reconfigured and restarted on every bind, using the current mBannerImages.
      mBannerHolder.mBanner.setBannerStyle(1);
      mBannerHolder.mBanner.setImages(mBannerImages);
      mBannerHolder.mBanner.isAutoPlay(true);
      mBannerHolder.mBanner.setIndicatorGravity(6);
      mBannerHolder.mBanner.setDelayTime(3000);
      mBannerHolder.mBanner.start();
      if (mBannerHolder.mBanner.getVisibility() == View.GONE) {
        mBannerHolder.mBanner.setVisibility(View.VISIBLE);
      }
      mBannerHolder.mBanner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
          if (mListener != null) {
            // The banner index from the carousel indexes mBannerLst, which matches the image order
            // built in refreshBannerData.
            mListener.onItemClick(position, TYPE_ITEM_BANNER, "banner", mBannerHolder.mBanner,
                mBannerLst.get(position));
          }
        }
      });
    } else if (holder instanceof AjzbbHolder) {
      final AjzbbHolder ajzbbHolder = (AjzbbHolder) holder;
      // Each button sends its own trimmed label text as the disease key, so the layout's button
      // texts are what the listener receives.
      ajzbbHolder.mTvLookAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onGoAjzbb();
          }
        }
      });
      ajzbbHolder.mBtItem1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onSingleDiseaseDetails(ajzbbHolder.mBtItem1.getText().toString().trim());
          }
        }
      });
      ajzbbHolder.mBtItem2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onSingleDiseaseDetails(ajzbbHolder.mBtItem2.getText().toString().trim());
          }
        }
      });
      ajzbbHolder.mBtItem3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onSingleDiseaseDetails(ajzbbHolder.mBtItem3.getText().toString().trim());
          }
        }
      });
      ajzbbHolder.mBtItem4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onSingleDiseaseDetails(ajzbbHolder.mBtItem4.getText().toString().trim());
          }
        }
      });
    } else if (holder instanceof ArticleHolder) {
      // Maps the row to an article index by skipping the rows before the section. With a banner at
      // 0 and the button row at 1, position 2 gives index 0; without a banner, position 1 gives
      // index 0.
      int finalPos;
      if (mBannerLst.size() > 0) {
        finalPos = position - 2;
      } else {
        finalPos = position - 1;
      }
      // Only the first article row shows the section title bar and its look-more link; the others
      // hide it.
      if (mItemViewTypeLst.indexOf(TYPE_ITEM_ARTICLE) == position) {
        ArticleHolder articleHolder = (ArticleHolder) holder;
        articleHolder.mGroup.setVisibility(View.VISIBLE);
        articleHolder.mTvLookMore.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mListener != null) {
              mListener.onLookMoreArticle();
            }
          }
        });
      } else {
        ((ArticleHolder) holder).mGroup.setVisibility(View.GONE);
      }

      // The last article row hides its divider and clears its item margins.
      if (finalPos == mArticleLst.size() - 1) {
        ArticleHolder articleHolder = (ArticleHolder) holder;
        articleHolder.mLineView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) articleHolder.mItemView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        articleHolder.mItemView.requestLayout();
      }

      DiscoverEntity.Article.Info articleInfo = mArticleLst.get(finalPos);
      ArticleHolder articleHolder = (ArticleHolder) holder;
      articleHolder.mTvTitle.setText(articleInfo.getTitle());
      String label = articleInfo.getTag();
      // Labels are cleared first because the holder may be reused from another article.
      articleHolder.mLabelLayout.removeAllViews();
      // Tags are a comma-separated string; at most four labels are shown. Example: "a,b,c,d,e"
      // adds a, b, c and d.
      if (!TextUtils.isEmpty(label)) {
        if (label.contains(",")) {
          /**
           * 标签为多个
           */
          String[] labels = label.split(",");
          int num = labels.length;
          if (num > 4) {
            num = 4;
          }
          for (int j = 0; j < num; j++) {
            articleHolder.mLabelLayout.addView(createLabelView(labels[j]));
          }
        } else {
          /**
           * 标签为一个
           */
          articleHolder.mLabelLayout.addView(createLabelView(label));
        }
      }
      // The placeholder image is shown while loading and also on failure; the image is
      // center-cropped into the icon.
      Glide.with(mContext)
          .load(articleInfo.getHeadImgUrl())
          .asBitmap()
          .centerCrop()
          .placeholder(R.drawable.icon_place_holder)
          .error(R.drawable.icon_place_holder)
          .into(articleHolder.mIvIcon);
      articleHolder.mRlContentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            // The first argument is the article's index in mArticleLst, not the adapter position.
            mListener.onItemClick(finalPos, TYPE_ITEM_ARTICLE, "", ((ArticleHolder) holder).mItemView,
                mArticleLst.get(finalPos));
          }
        }
      });
    } else if (holder instanceof StudyTcmHolder) {
      // Same mapping as for articles, then also skipping every article row. Example: banner,
      // button row, three articles; position 5 gives 5 - 2 - 3 = 0.
      int pos;
      if (mBannerLst.size() > 0) {
        pos = position - 2;
      } else {
        pos = position - 1;
      }
      if (mArticleLst.size() > 0) {
        pos -= mArticleLst.size();
      }
      final int finalPos = pos;
      // The section title shows only on the first course row.
      if (mItemViewTypeLst.indexOf(TYPE_ITEM_STUDY_TCM) == position) {
        ((StudyTcmHolder) holder).mTvTitleBar.setVisibility(View.VISIBLE);
      } else {
        ((StudyTcmHolder) holder).mTvTitleBar.setVisibility(View.GONE);
      }
      DiscoverEntity.StudyTCM studyTcmInfo = mStudyTcmLst.get(finalPos);
      int isFree = studyTcmInfo.getFree();
      // Free courses (0) show title, lecturer and view count filled from format strings; other
      // courses hide all three.
      if (studyTcmInfo.getFree() == FREE) {
        /**
         * 免费
         */
        StudyTcmHolder studyTcmHolder = (StudyTcmHolder) holder;
        studyTcmHolder.mTvTitle.setVisibility(View.VISIBLE);
        studyTcmHolder.mTvLecturer.setVisibility(View.VISIBLE);
        studyTcmHolder.mTvViews.setVisibility(View.VISIBLE);
        studyTcmHolder.mTvTitle.setText(studyTcmInfo.getTitle());
        studyTcmHolder.mTvLecturer.setText(
            String.format(mContext.getResources().getString(R.string.lecturer_name),
                studyTcmInfo.getLecturer()));
        studyTcmHolder.mTvViews.setText(
            String.format(mContext.getResources().getString(R.string.views_number),
                studyTcmInfo.getViews()));
      } else {
        /**
         * 收费
         */
        StudyTcmHolder studyTcmHolder = (StudyTcmHolder) holder;
        studyTcmHolder.mTvTitle.setVisibility(View.GONE);
        studyTcmHolder.mTvLecturer.setVisibility(View.GONE);
        studyTcmHolder.mTvViews.setVisibility(View.GONE);
      }

      // The badge is hidden but keeps its space for free courses. For paid courses it shows "已购"
      // when hasBuy is 1, otherwise "热门".
      if (isFree == 0) {
        /**
         * 免费
         */
        ((StudyTcmHolder) holder).mTvType.setVisibility(View.INVISIBLE);
      } else {
        /**
         * 收费 (判断是否已购)
         */

        StudyTcmHolder studyTcmHolder = (StudyTcmHolder) holder;

        String hasBuyText;
        if (studyTcmInfo.getHasBuy() == 1) {
          hasBuyText = "已购";
        } else {
          hasBuyText = "热门";
        }
        studyTcmHolder.mTvType.setText(String.format(hasBuyText));
        studyTcmHolder.mTvType.setVisibility(View.VISIBLE);
      }

      Glide.with(mContext)
          .load(studyTcmInfo.getCover())
          .asBitmap()
          .centerCrop()
          .placeholder(R.drawable.icon_place_holder)
          .error(R.drawable.icon_place_holder)
          .into(((StudyTcmHolder) holder).mIvIcon);
      ((StudyTcmHolder) holder).mIvIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            // Only the cover image is clickable, and it passes the course's index in mStudyTcmLst.
            mListener.onItemClick(finalPos, TYPE_ITEM_STUDY_TCM, "",
                ((StudyTcmHolder) holder).mItemView, mStudyTcmLst.get(finalPos));
          }
        }
      });
    } else if (holder instanceof MoreHolder) {
      MoreHolder moreHolder = (MoreHolder) holder;
      // An empty or null hint falls back to the default footer string.
      moreHolder.tv.setText(TextUtils.isEmpty(mMoreBottomHint) ?
          mContext.getResources().getString(R.string.study_tcm_bottom_more) : mMoreBottomHint);
    }
  }

  /**
   * Holder for the single placeholder row; its retry button calls onRefreshInNetwork on the
   * listener captured at construction.
   */
  public static class LoadStatusHolder extends RecyclerView.ViewHolder {

    private Group mLoadFailGroup;
    private ProgressBar mProgress;
    private TextView mTvLoadHint;
    private Button mBtRefresh;


    public LoadStatusHolder(View itemView, final OnDiscoverAdapterViewClickListener listener) {
      super(itemView);
      mLoadFailGroup = (Group) itemView.findViewById(R.id.group_loading_fail);
      mProgress = (ProgressBar) itemView.findViewById(R.id.pb_loading_bar);
      mTvLoadHint = (TextView) itemView.findViewById(R.id.tv_loading_hint);
      mBtRefresh = (Button) itemView.findViewById(R.id.bt_loading_refresh);
      mBtRefresh.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onRefreshInNetwork();
          }
        }
      });
    }
  }

  /**
   * Holder for the carousel; the image loader is set once here, while images and playback are set
   * on each bind.
   */
  public static class BannerHolder extends RecyclerView.ViewHolder {

    private Banner mBanner;

    public BannerHolder(View itemView) {
      super(itemView);
      mBanner = (Banner) itemView.findViewById(R.id.banner);
      // 自定义加载器
      mBanner.setImageLoader(new GlideImageLoader());
      mBanner.setBannerStyle(1);
      mBanner.setIndicatorGravity(6);

      /**
       * 设置距离
       */
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBanner.getLayoutParams());
      // Copies the banner's existing layout params into RelativeLayout params and sets a 10dp
      // margin on every side.
      lp.setMargins(
          DensityUtil.dip2px(10),
          DensityUtil.dip2px(10),
          DensityUtil.dip2px(10),
          DensityUtil.dip2px(10));
      mBanner.setLayoutParams(lp);
    }
  }

  /**
   * Holder for the fixed button row; the item itself is made non-clickable and non-focusable so
   * only its buttons and look-all link react.
   */
  public static class AjzbbHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitleBar;
    private TextView mTvLookAll;
    private Button mBtItem1;
    private Button mBtItem2;
    private Button mBtItem3;
    private Button mBtItem4;

    public AjzbbHolder(View itemView, Context context) {
      super(itemView);
      itemView.setClickable(false);
      itemView.setEnabled(false);
      itemView.setFocusable(false);
      itemView.setFocusableInTouchMode(false);

      mTvTitleBar = (TextView) itemView.findViewById(R.id.tv_ajzbb_title);
      mTvLookAll = (TextView) itemView.findViewById(R.id.tv_ajzbb_look_all);
      mBtItem1 = (Button) itemView.findViewById(R.id.bt_ajzbb_item_1);
      mBtItem2 = (Button) itemView.findViewById(R.id.bt_ajzbb_item_2);
      mBtItem3 = (Button) itemView.findViewById(R.id.bt_ajzbb_item_3);
      mBtItem4 = (Button) itemView.findViewById(R.id.bt_ajzbb_item_4);

      // The layout title is restyled: chars 0–1 at 16dp, and from index 3 to the end at 14dp in
      // gray; index 2 keeps the default style. setSpan rejects ranges past the end, so the title
      // needs at least three characters.
      String str = mTvTitleBar.getText().toString().trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(str);
      ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, 2,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new AbsoluteSizeSpan(14, true), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new ForegroundColorSpan(
          context.getResources().getColor(R.color.gray_8)), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      mTvTitleBar.setText(ssb);
    }
  }

  /**
   * Holder for one article row; the title bar group inside it is toggled per row by
   * onBindViewHolder.
   */
  public static class ArticleHolder extends RecyclerView.ViewHolder {

    private View mItemView;
    private TextView mTvTitleBar;
    private TextView mTvLookMore;
    private Group mGroup;
    private RelativeLayout mRlContentLayout;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private LinearLayout mLabelLayout;
    private View mLineView;

    public ArticleHolder(View itemView, Context context) {
      super(itemView);
      mItemView = itemView;
      mTvTitleBar = (TextView) itemView.findViewById(R.id.tv_article_title);
      mTvLookMore = (TextView) itemView.findViewById(R.id.tv_article_look_all);
      mGroup = (Group) itemView.findViewById(R.id.group_article_title_bar);
      mRlContentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_article_content_layout);
      mLineView = (View) itemView.findViewById(R.id.view_line_2);
      // The divider starts hidden for every new holder; bind code only ever hides it as well.
      mLineView.setVisibility(View.GONE);
      mIvIcon = (ImageView) itemView.findViewById(R.id.iv_article_icon);
      mTvTitle = (TextView) itemView.findViewById(R.id.tv_article_content);
      mLabelLayout = (LinearLayout) itemView.findViewById(R.id.ll_article_label_layout);

      // Same title styling and three-character minimum as the button-row holder.
      String str = mTvTitleBar.getText().toString().trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(str);
      ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, 2,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new AbsoluteSizeSpan(14, true), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new ForegroundColorSpan(
              context.getResources().getColor(R.color.gray_8)), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      mTvTitleBar.setText(ssb);
    }
  }

  /**
   * Holder for one course row; title, lecturer, view count and badge are shown or hidden per
   * course on bind.
   */
  public static class StudyTcmHolder extends RecyclerView.ViewHolder {

    private View mItemView;
    private TextView mTvTitleBar;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvLecturer;
    private TextView mTvViews;
    private TextView mTvType;

    public StudyTcmHolder(View itemView, Context context) {
      super(itemView);
      mItemView = itemView;
      mTvTitleBar = (TextView) itemView.findViewById(R.id.tv_study_tcm_title);
      mIvIcon = (ImageView) itemView.findViewById(R.id.iv_study_tcm_icon);
      mTvTitle = (TextView) itemView.findViewById(R.id.tv_study_tcm_move_title);
      mTvLecturer = (TextView) itemView.findViewById(R.id.tv_study_tcm_move_author);
      mTvViews = (TextView) itemView.findViewById(R.id.tv_study_tcm_move_look_num);
      mTvType = (TextView) itemView.findViewById(R.id.tv_study_tcm_move_type);

      // Same title styling and three-character minimum as the other section holders.
      String str = mTvTitleBar.getText().toString().trim();
      SpannableStringBuilder ssb = new SpannableStringBuilder(str);
      ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, 2,
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new AbsoluteSizeSpan(14, true), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new ForegroundColorSpan(
              context.getResources().getColor(R.color.gray_8)), 3, ssb.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      mTvTitleBar.setText(ssb);
    }
  }

  /**
   * Wraps the TextView from createMoreView; the item view itself is the text view.
   */
  public static class MoreHolder extends RecyclerView.ViewHolder {

    TextView tv;

    public MoreHolder(View itemView) {
      super(itemView);
      tv = (TextView) itemView;
    }
  }

  /**
   * Affects clicks on rows bound afterwards and placeholder holders created afterwards; existing
   * placeholder holders keep the earlier listener.
   */
  public void setOnDiscoverAdapterClickListener(OnDiscoverAdapterViewClickListener l) {
    this.mListener = l;
  }

  /**
   * Callbacks for every clickable part of the page; onItemClick's first argument carries the
   * item's index in its section's data list.
   */
  public interface OnDiscoverAdapterViewClickListener {

    /**
     * 去艾灸保健
     */
    void onGoAjzbb();

    /**
     * 1. banner列表的数据点击
     * 2. 腧穴快查文章点击
     * 3. 学中医点击
     */
    <T extends BaseEntity> void onItemClick(int type, int viewType, String claimed, View view, T baseEntity);

    /**
     * 查看全部文章
     */
    void onLookMoreArticle();

    /**
     * 查看单个疾病详情
     */
    void onSingleDiseaseDetails(String claimed);

    /**
     * 刷新当前失败的界面
     */
    void onRefreshInNetwork();
  }
}
