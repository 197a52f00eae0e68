/*
 * Adds a "subscriptionInfos" JSON array describing SIM subscriptions to a report envelope, as the
 * extra step of an AllNetworksCollector. Nothing is written unless the deny list allows that key
 * and the read-phone-state permission is held. The code then looks up the subscription manager and
 * reads the active and complete subscription lists. SubscriptionInfoModelFactory turns those lists
 * into models, and each model is serialized with its toJson.
 */
package app.telemetry;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionInfoModelFactory;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class SubscriptionInfoCollector extends AllNetworksCollector {
  public SubscriptionInfoCollector(ReportLogger builder, Context context, PermissionChecker permissionChecker) {
    super(builder, context, permissionChecker);
  }

  @Override
  protected final void collectExtras(JSONObject routerEnvelope, DenyList deniedBranch) {
    if (!deniedBranch.isAllowed("subscriptionInfos")) return;
    if (!permissionChecker.hasReadPhoneStatePermission()) return;
    final Context ctx = this.context;

    QueryResult smResult;
    // SubscriptionManager exists only from API level 22, so lower levels take the failure branch;
    // only a non-null manager leads to the key being written.
    if (SdkVersion.getSdkVersion() < 22) {
      smResult = QueryResult.failure();
    } else {
      SubscriptionManager service = (SubscriptionManager) ctx.getSystemService("telephony_subscription_service");
      smResult = service == null ? QueryResult.failure() : QueryResult.success(service);
    }
    SubscriptionManager sm = (SubscriptionManager)smResult.getValue();

    if (sm != null) {
      ExceptionResult<List<SubscriptionInfo>> completeSubscriptionsResult = SubscriptionUtil.getCompleteSubscriptions(sm);
      List<SubscriptionInfo> completeSubscriptions = completeSubscriptionsResult.getValue();

      List<SubscriptionInfo> activeSubscription = permissionChecker.hasReadPhoneStatePermission() ? sm.getActiveSubscriptionInfoList() : Collections.<SubscriptionInfo>emptyList();

      // When the complete list is unavailable, the active list is used in its place; the deny
      // list's "subscriptionInfos" child limits what the models include. If the active list is
      // null, processed is null when it is handed to toJsonArray.
      List processed = activeSubscription != null
              ? SubscriptionInfoModelFactory.create(sm, activeSubscription,
                      completeSubscriptions == null ? activeSubscription : completeSubscriptions,
                      deniedBranch.getChild("subscriptionInfos"))
              : null;
      json.put(routerEnvelope, "subscriptionInfos",
              json.toJsonArray(processed, subscription -> ((Value) subscription).toJson()));
    }
  }
}
