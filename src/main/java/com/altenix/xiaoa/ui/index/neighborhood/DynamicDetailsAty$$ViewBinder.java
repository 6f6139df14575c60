/*
 * Fills DynamicDetailsAty's view fields and routes its two clickable views to its onClick. bind
 * looks up each view by id through the Finder from source, then casts it to the field's type and
 * stores it on target. tv_likes and tv_send also get a debouncing listener, so their clicks reach
 * the activity's switch on view id. unbind sets every field back to null so the activity stops
 * holding its views.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class DynamicDetailsAty$$ViewBinder<T extends DynamicDetailsAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView gets a description of the field, and the method where there is one, to
   * use in its error when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed long enough to cast it
    // and perhaps attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // This description names both the field and onClick, because the same view supplies the field
    // and triggers the click.
    view = finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes' and method 'onClick'");
    target.tvLikes = finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
    // A debouncing listener drops rapid repeat taps, so a double tap on like is less likely to
    // send two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_comment, "field 'recyclerComment'");
    target.recyclerComment = finder.castView(view, R.id.recycler_comment, "field 'recyclerComment'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_all_comment, "field 'tvAllComment'");
    target.tvAllComment = finder.castView(view, R.id.tv_all_comment, "field 'tvAllComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // The send button is debounced the same way, so a double tap is less likely to post the same
    // comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; after this call, code in the activity that reads these fields
   * would find null.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.ivHead = null;
    target.recyclerView = null;
    target.tvLikes = null;
    target.recyclerComment = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.ivDelete = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvComment = null;
    target.tvAllComment = null;
    target.etComment = null;
    target.tvSend = null;
  }
}
