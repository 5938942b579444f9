/*
 * Success and failure callbacks for an achievements request; success carries no data.
 */
package com.ym.ggcrm.ui.view;

public interface IAchievementsView {
    void onAchievementsSuccess();

    void onAchievementsFailed(String msg);
}
