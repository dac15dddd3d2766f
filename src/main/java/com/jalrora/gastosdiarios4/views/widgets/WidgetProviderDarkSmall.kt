/*
 * Dark small widget: it reuses the shared update code and supplies only its layout.
 */
package com.jalrora.gastosdiarios4.views.widgets

import com.jalrora.gastosdiarios4.R

class WidgetProviderDarkSmall : BaseWidgetProvider(R.layout.widget_dark_small)
