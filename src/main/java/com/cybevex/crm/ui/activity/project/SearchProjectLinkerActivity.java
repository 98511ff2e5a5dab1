package com.cybevex.crm.ui.activity.project;

import android.content.Context;
import android.content.Intent;

/**
 * Searches the network (the "relation" relations) of one project by keyword: the competitor search
 * screen with the other relation type.
 */
public class SearchProjectLinkerActivity extends SearchProjectCompeterActivity {

    public static void startAction(Context context, int projectId) {
        Intent intent = new Intent(context, SearchProjectLinkerActivity.class);
        intent.putExtra("id", projectId);
        context.startActivity(intent);
    }

    @Override
    protected String relationType() {
        return "relation";
    }
}
