package com.jallatro.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.farmTD3.TNTnew;

/**
 * Phone and network look-ups for the pay code. The operator type chooses the billing SDK:
 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or unknown.
 */
public final class ApiUtils
{
  /** Operator type from the SIM operator code (MCC+MNC): 46000/46002/46007 give 1, 46001 gives 2, 46003 gives 3, else 0. */
  public static int getOperatorType(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    String operator = telephonyManager.getSimOperator();
    if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator))
      return 1;
    if ("46001".equals(operator))
      return 2;
    if ("46003".equals(operator))
      return 3;
    return 0;
  }

  /** The pay channel is the operator's: its SDK is the one created for that operator type. */
  public static int getPayChannel(Context context)
  {
    return getOperatorType(context);
  }

  /** The operator type of a ready SIM card, 0 when no SIM card is ready. */
  public static int getSimState(Context context)
  {
    if (!TNTnew.hasSimCard(context))
      return 0;
    return getOperatorType(context);
  }

  /** True only when there is an active network and it is connected. */
  public static boolean isNetworkAvailable(Context context)
  {
    return TNTnew.isNetworkConnected(context);
  }

  /** The same test as isNetworkAvailable. */
  public static boolean isOnline(Context context)
  {
    return isNetworkAvailable(context);
  }
}
