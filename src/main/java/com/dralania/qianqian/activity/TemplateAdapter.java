/*
 * Lists templates for QueryTemplateActivity with a trailing footer row, and reacts to taps on
 * both. Template rows carry their position as the view tag and the footer carries null. So onClick
 * opens FeedbackActivity for the footer, returns the tapped template to the caller in add and edit
 * modes, and moves the single check mark in list mode. Check state lives in the activity's
 * checkedTemplates, which is created here in query mode and reset by setTemplates.
 */
package com.dralania.qianqian.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.TypeCodes;
import com.dralania.qianqian.model2.Template;
import com.dralania.qianqian.util.IntentExtras;

class TemplateAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final QueryTemplateActivity activity;

    /**
     * Starts empty, so getItemCount is 0 before setTemplates runs.
     */
    private Template[] templates = new Template[0];

    public TemplateAdapter(QueryTemplateActivity activity) {
        this.activity = activity;
        if (this.activity.isQueryMode()) {
            this.activity.checkedTemplates = new SparseBooleanArray();
        }
    }

    /**
     * Returns the template at the first checked entry, or null when none is checked.
     * checkedTemplates must exist, which the constructor ensures only in query mode.
     */
    final Template getSelectedTemplate() {
        int index = this.activity.checkedTemplates.indexOfValue(true);
        return (index == -1 ? null : this.templates[index]);
    }

    // the last row is the footer
    private boolean isFooterPosition(int position) {
        // Depends on getItemCount including the footer, so the last row is never a template.
        return position == this.getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there are templates. For example, 3 templates give 4 rows
        // (positions 0 to 2 are templates and 3 is the footer), and 0 templates give no rows at
        // all.
        return this.templates.length != 0 ? this.templates.length + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer and type 1 is a template; onCreateViewHolder inflates a different
        // layout for each.
        return this.isFooterPosition(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(2130968696, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new TemplateViewHolder(activity, itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(2130968695, parent, false);
            itemView.setOnClickListener(this);
            viewHolder = new TemplateFooterViewHolder(activity, itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TemplateViewHolder) {
            Template template = this.templates[position];
            TemplateViewHolder templateHolder = (TemplateViewHolder) holder;
            templateHolder.titleText.setText(template.title);
            templateHolder.contentText.setText(template.content);
            // In query mode the icon follows checkedTemplates and uses VISIBLE or INVISIBLE, so
            // the row keeps its space. Otherwise it uses GONE, marking position 0 when subType is
            // 0 and otherwise each row whose templateType equals subType.
            if (this.activity.isQueryMode()) {
                templateHolder.checkIcon.setVisibility((this.activity.checkedTemplates.get(position) ? 0 : 4));
            } else {
                if (this.activity.subType == 0) {
                    templateHolder.checkIcon.setVisibility((position == 0 ? 0 : 8));
                } else {
                    templateHolder.checkIcon.setVisibility((template.templateType == this.activity.subType ? 0 : 8));
                }
            }
            // onClick reads this position tag back to find the template.
            templateHolder.itemView.setTag(position);
        } else if (holder instanceof TemplateFooterViewHolder) {
            TemplateFooterViewHolder footerHolder = (TemplateFooterViewHolder) holder;
            // The null tag is how onClick tells the footer apart from template rows.
            footerHolder.itemView.setTag(null);
        }
    }

    /**
     * templates must not be null. In query mode, positions 0 to size-1 are set so that only
     * position 0 is checked; for example, 3 templates give true, false, false.
     */
    public void setTemplates(Template[] templates) {
        this.templates = templates;

        int size = templates.length;

        if (this.activity.isQueryMode()) {
            for (int i = 0; i < size; i++) {
                this.activity.checkedTemplates.put(i, i == 0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            IntentExtras.startActivity(this.activity.context, FeedbackActivity.class);
        } else {
            int position = (Integer) v.getTag();
            Template template = this.templates[position];

            // Add and edit modes return the template's type and title with RESULT_OK and close the
            // screen.
            if (this.activity.queryType == TypeCodes.TYPE_ADD || this.activity.queryType == TypeCodes.TYPE_EDIT) {
                Intent data = new Intent();
                data.putExtra(ApiUrls.EXTRA_TEMPLATE_ID, template.templateType);
                data.putExtra(ApiUrls.EXTRA_TEMPLATE_TITLE, template.title);
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.context.finish();
            } else if (this.activity.queryType == TypeCodes.TYPE_LIST) {
                // Tapping the already checked row does nothing. Otherwise the entry that
                // indexOfValue(true) finds is set to false, the tapped position is set to true and
                // the list is redrawn.
                if (!this.activity.checkedTemplates.get(position)) {
                    this.activity.checkedTemplates.put(
                            this.activity.checkedTemplates.indexOfValue(true), false);
                    this.activity.checkedTemplates.put(position, true);
                    this.activity.templateAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
