/*
 * Light big widget: it reuses the shared update code and supplies only its layout.
 */
package com.jalrora.gastosdiarios4.views.widgets

import com.jalrora.gastosdiarios4.R

class WidgetProviderLightBig : BaseWidgetProvider(R.layout.widget_light_big)
