package talvora.city.module.location.ui.screens.detail
