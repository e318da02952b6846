/* Stand-in for the TopOn ads SDK (com.anythink): extra dismiss details of a splash (none here). */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
