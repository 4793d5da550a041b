/*
 * Opens one team's chat screen. start packs the team id, customization, tip JSON and common-team
 * flag into intent extras. onCreate reads them back to set the title and fill a TeamMessageView.
 */
package com.netease.nim.uikit.hzecool.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.hzecool.TeamMessageView;

/**
 * A team's session screen.
 */
public class TeamSessionActivity extends AppCompatActivity {
    /**
     * Extra keys; start writes these and onCreate reads them back.
     */
    public static final String EXTRA_TEAM_ID = "teamId";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    public static final String EXTRA_TIP = "tipJson";
    public static final String EXTRA_COMMON_TEAM = "isCommonTeam";

    public static void start(Context context, String teamId, SessionCustomization customization, String tipJson, boolean isCommonTeam) {
        // The customization travels as a Serializable extra; NEW_TASK lets a context that is not
        // an activity start the screen.
        Intent intent = new Intent(context, TeamSessionActivity.class)
                .putExtra(EXTRA_TEAM_ID, teamId)
                .putExtra(EXTRA_CUSTOMIZATION, customization)
                .putExtra(EXTRA_TIP, tipJson)
                .putExtra(EXTRA_COMMON_TEAM, isCommonTeam);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        // Without a customization the screen keeps its default title.
        if (customization != null) setTitle(customization.actionbarTitle);
        TeamMessageView teamMessageView = new TeamMessageView(this);
        // The history loads before setContentView; incoming messages are appended only once the
        // view is attached.
        teamMessageView.setSessionId(getIntent().getStringExtra(EXTRA_TEAM_ID));
        String tipJson = getIntent().getStringExtra(EXTRA_TIP);
        // A null or empty tip leaves the tip line hidden, so callers pass "" to mean no tip.
        if (!TextUtils.isEmpty(tipJson)) teamMessageView.setCustomMessageJson(tipJson);
        setContentView(teamMessageView);
    }
}
