/*
 * Stand-in for the CSJ ad SDK's native ad manager.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();
}
