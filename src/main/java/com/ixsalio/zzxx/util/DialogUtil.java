/*
 * Builds and shows the learning screens' dialogs and pop-ups and turns their button taps into
 * calls on small listener interfaces. The instance methods wrap project dialog classes and forward
 * their callbacks, while the static methods build plain Dialogs or a PopupWindow. The comment
 * dialog's rating row is kept in a static field so show_ and hide_ can toggle it. The two pickers
 * share createPicker, which inflates, sizes and shows the pop-up before the caller attaches its
 * adapters and click handlers.
 */
package com.ixsalio.zzxx.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.TeacherTopChapterAdapter;
import com.ixsalio.zzxx.adapter.TeacherTopSectionAdapter;
import com.ixsalio.zzxx.adapter.TopChapterAdapter;
import com.ixsalio.zzxx.adapter.TopSectionAdapter;
import com.ixsalio.zzxx.dialog.LearnReportFilterDialog;
import com.ixsalio.zzxx.dialog.LoginTipsDialog;
import com.ixsalio.zzxx.dialog.MemberExepireTipsDialog;
import com.ixsalio.zzxx.dialog.MemberPromptDialog;
import com.ixsalio.zzxx.dialog.MyErrorDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.TeacherCourse;
import zzxx.db.bean.SubjectHomeBean;

/**
 * The learning module's dialogs and pop-ups: login / member tips, rank filter, delete confirm,
 * comment input and the chapter / section picker.
 */
public class DialogUtil {
    /**
     * Lazily created by getInstance; the class has no per-instance fields, so every caller shares
     * this one stateless object.
     */
    private static DialogUtil instance;
    /**
     * Holds the rating row of the comment dialog built most recently. Each getCommentDialog call
     * replaces it, and it stays null until the first call, which show_ and hide_ check for.
     */
    private static View commentRatingRow;

    /**
     * synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * Shared by the login tip and the member tip; goLogin runs when that dialog's login action
     * fires.
     */
    public interface GetToMemberTipDialogListner {
        void goLogin();
    }

    public interface LearnReportDialogClick {
        void onToday();

        void onThisWeek();

        void onSumCount();
    }

    public interface OnMyErrorDeleteListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnCommentClickListener {
        void onCommentClick(float rating, String commentText);
    }

    /**
     * chapterId is the chosen chapter's id (0 for "all"); sectionId is the chosen section's id, or
     * -1 when a whole chapter was chosen.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(int chapterId, int sectionId, String chapterName, String sectionName);
    }

    /**
     * listener must not be null, because the dialog's onLogin calls it directly.
     */
    public void getLoginTip(Context context, final GetToMemberTipDialogListner listener) {
        LoginTipsDialog dialog = new LoginTipsDialog(context);
        dialog.setOnLoginDialog(new LoginTipsDialog.onLoginDialog() {
            @Override
            public void onLogin() {
                listener.goLogin();
            }
        });
        dialog.show();
    }

    /**
     * Same as showMemberTip with isMember set to false.
     */
    public void getToMemberTip(Context context, GetToMemberTipDialogListner listener) {
        showMemberTip(context, false, listener);
    }

    /**
     * isMember is passed unchanged to MemberPromptDialog's constructor.
     */
    public void showMemberTip(Context context, boolean isMember, final GetToMemberTipDialogListner listener) {
        MemberPromptDialog dialog = new MemberPromptDialog(context, isMember);
        dialog.setOnLoginDialog(new MemberPromptDialog.onLoginDialog() {
            @Override
            public void onLogin() {
                listener.goLogin();
            }
        });
        dialog.show();
    }

    public void getToMemberExpireTips(Context context) {
        new MemberExepireTipsDialog(context).show();
    }

    /**
     * select is handed to the dialog unchanged, and each of the three choices maps one-to-one onto
     * the listener method of the same name.
     */
    public void showLearnFilterDialog(Context context, String select, final LearnReportDialogClick click) {
        LearnReportFilterDialog dialog = new LearnReportFilterDialog(context, select);
        dialog.setOnItemClick(new LearnReportFilterDialog.OnItemClick() {
            @Override
            public void onToday() {
                click.onToday();
            }

            @Override
            public void onThisWeek() {
                click.onThisWeek();
            }

            @Override
            public void onSumCount() {
                click.onSumCount();
            }
        });
        dialog.show();
    }

    /**
     * Forwards both confirm and cancel, so the caller hears about either choice.
     */
    public void getMyErrorDeleteDialog(Context context, final OnMyErrorDeleteListener listener) {
        MyErrorDeleteDialog dialog = new MyErrorDeleteDialog(context);
        dialog.setOnItemClick(new MyErrorDeleteDialog.OnItemClick() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * A bottom dialog with a star rating and a text field; send hands both to the listener.
     */
    public static Dialog getCommentDialog(Context context, final OnCommentClickListener listener) {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this order
        // matters.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_comment);
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at full screen width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final RatingBar ratingBar = dialog.findViewById(R.id.rating_bar_comment);
        final EditText etComment = dialog.findViewById(R.id.et_comment);
        commentRatingRow = dialog.findViewById(R.id.ll_comment_rating);
        dialog.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is the bar's float value and the text is trimmed, so a comment of
                // only spaces reaches the listener as an empty string. The dialog stays open until
                // the caller dismisses it.
                listener.onCommentClick(ratingBar.getRating(), etComment.getText().toString().trim());
            }
        });
        // Returned unshown; the caller must call show().
        return dialog;
    }

    /** The keyboard is up: the rating row makes room for the text field. */
    public static void show_() {
        if (commentRatingRow != null) {
            commentRatingRow.setVisibility(View.GONE);
        }
    }

    /** The keyboard is down: the rating row shows again. */
    public static void hide_() {
        if (commentRatingRow != null) {
            commentRatingRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells that the comment was held back for its wording; msg is the server's answer.
     */
    public static Dialog getSensitiveWordWarnDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sensitive_word);
        ((TextView) dialog.findViewById(R.id.tv_sensitive_msg)).setText(msg);
        dialog.findViewById(R.id.btn_sensitive_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button only dismisses the dialog; no listener is involved.
                dialog.dismiss();
            }
        });
        // Like the comment dialog, it is returned without being shown.
        return dialog;
    }

    /**
     * The subject page's chapter / section picker under anchor, maxItemHeight dp high.
     */
    public static void showSelectChapterPop(final List<SubjectHomeBean.NavBean> navList, View anchor, Context context, int maxItemHeight, final OnConfirmClickListener listener) {
        // createPicker has already shown the pop-up, so the adapters and handlers below are
        // attached to a window that is on screen.
        final PopupWindow popupWindow = createPicker(anchor, context, maxItemHeight);
        View content = popupWindow.getContentView();
        RecyclerView rvChapter = content.findViewById(R.id.rv_chapter);
        final RecyclerView rvSection = content.findViewById(R.id.rv_section);
        // Backs the section adapter; both click handlers rewrite this list in place and then
        // notify the adapter.
        final List<SubjectHomeBean.SectionBean> sections = new ArrayList<>();
        final TopChapterAdapter chapterAdapter = new TopChapterAdapter(R.layout.item_top_chapter, navList);
        final TopSectionAdapter sectionAdapter = new TopSectionAdapter(R.layout.item_top_section, sections);
        rvChapter.setAdapter(chapterAdapter);
        rvSection.setAdapter(sectionAdapter);
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals but still need to replace the chosen chapter.
        final SubjectHomeBean.NavBean[] chosen = {null};
        // Restores a previous choice from the beans' own flags. If several chapters are flagged,
        // the sections of each are appended and the last one becomes chosen[0]. If none is
        // flagged, the section list starts empty and chosen[0] stays null.
        for (SubjectHomeBean.NavBean navBean : navList) {
            if (navBean.isChapterChoose()) {
                chosen[0] = navBean;
                if (navBean.getSectionList() != null) {
                    sections.addAll(navBean.getSectionList());
                }
            }
        }
        chapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped chapter is flagged. The flags live on the
                // caller's beans, so a later call with the same list reopens on this chapter.
                for (int i = 0; i < navList.size(); i++) {
                    navList.get(i).setChapterChoose(i == position);
                }
                chosen[0] = navList.get(position);
                chapterAdapter.notifyDataSetChanged();
                sections.clear();
                if (chosen[0].getSectionList() != null) {
                    sections.addAll(chosen[0].getSectionList());
                }
                // A chapter without sections is a final answer: the pop-up closes and the listener
                // gets the chapter id with sectionId -1 and a null section name.
                if (sections.isEmpty()) {
                    popupWindow.dismiss();
                    listener.onConfirmClick(chosen[0].getId(), -1, chosen[0].getChapterName(), null);
                }
                sectionAdapter.notifyDataSetChanged();
            }
        });
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped section as chosen, again on the caller's beans.
                for (int i = 0; i < sections.size(); i++) {
                    sections.get(i).setSectionChoose(i == position);
                }
                sectionAdapter.notifyDataSetChanged();
                SubjectHomeBean.SectionBean section = sections.get(position);
                popupWindow.dismiss();
                // chosen[0] is still null if no chapter was flagged on entry and none was tapped;
                // the listener then gets chapter id 0 and a null name.
                int chapterId = chosen[0] == null ? 0 : chosen[0].getId();
                String chapterName = chosen[0] == null ? null : chosen[0].getChapterName();
                // A section id of 0 is reported as -1, the same value a sectionless chapter
                // produces; an id of 12 passes through as 12.
                listener.onConfirmClick(chapterId, section.getId() == 0 ? -1 : section.getId(), chapterName, section.getSectionName());
            }
        });
    }

    /**
     * The teacher's course filter: the same chapter / section picker over the teacher's chapters.
     */
    public static void showFilterView(Context context, final List<TeacherCourse.NavBean> navList, View anchor, int height, final OnConfirmClickListener listener) {
        // Follows the same flow as showSelectChapterPop over TeacherCourse beans, except that
        // selection highlighting is handed to the adapters' setSelectPosition instead of flags set
        // here.
        final PopupWindow popupWindow = createPicker(anchor, context, height);
        View content = popupWindow.getContentView();
        RecyclerView rvChapter = content.findViewById(R.id.rv_chapter);
        RecyclerView rvSection = content.findViewById(R.id.rv_section);
        final List<TeacherCourse.SectionBean> sections = new ArrayList<>();
        final TeacherTopChapterAdapter chapterAdapter = new TeacherTopChapterAdapter(R.layout.item_top_chapter, navList);
        final TeacherTopSectionAdapter sectionAdapter = new TeacherTopSectionAdapter(R.layout.item_top_section, sections);
        rvChapter.setAdapter(chapterAdapter);
        rvSection.setAdapter(sectionAdapter);
        final TeacherCourse.NavBean[] chosen = {null};
        for (TeacherCourse.NavBean navBean : navList) {
            if (navBean.isChapterChoose()) {
                chosen[0] = navBean;
                if (navBean.getSectionList() != null) {
                    sections.addAll(navBean.getSectionList());
                }
            }
        }
        chapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chapterAdapter.setSelectPosition(position);
                chosen[0] = navList.get(position);
                sections.clear();
                if (chosen[0].getSectionList() != null) {
                    sections.addAll(chosen[0].getSectionList());
                }
                // A sectionless chapter closes the pop-up and confirms at once with sectionId -1.
                if (sections.isEmpty()) {
                    popupWindow.dismiss();
                    listener.onConfirmClick(chosen[0].getId(), -1, chosen[0].getChapterName(), null);
                }
                sectionAdapter.notifyDataSetChanged();
            }
        });
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sectionAdapter.setSelectPosition(sections, position);
                TeacherCourse.SectionBean section = sections.get(position);
                popupWindow.dismiss();
                int chapterId = chosen[0] == null ? 0 : chosen[0].getId();
                String chapterName = chosen[0] == null ? null : chosen[0].getChapterName();
                // Same mapping as above: chapter id 0 when no chapter is chosen, and a section id
                // of 0 reported as -1.
                listener.onConfirmClick(chapterId, section.getId() == 0 ? -1 : section.getId(), chapterName, section.getSectionName());
            }
        });
    }

    /**
     * heightDp is in density-independent pixels and becomes the pop-up's height, while the width
     * matches the parent.
     */
    private static PopupWindow createPicker(View anchor, Context context, int heightDp) {
        // Inflated with a null root, so the layout's own root layout params are not applied; the
        // PopupWindow constructor supplies the size instead.
        View content = LayoutInflater.from(context).inflate(R.layout.pop_select_chapter, null);
        ((RecyclerView) content.findViewById(R.id.rv_chapter)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) content.findViewById(R.id.rv_section)).setLayoutManager(new LinearLayoutManager(context));
        // Converts dp to pixels by the screen density and truncates the result: 301 dp at density
        // 2.75 is 827.75, which becomes 827 px.
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        // The last argument makes the pop-up focusable, so it receives touch and key events such
        // as back.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // Sets an opaque white background; on older Android versions a PopupWindow without a
        // background does not close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
