package unnamed

/**
 * The view-model bases and the two view models whose members no file calls. The top bar takes its
 * view model as a [ViewModel]; the shell looks every view model up as a [BaseViewModel].
 */
open class ViewModel : androidx.lifecycle.ViewModel()

open class BaseViewModel : ViewModel()

// Passed on by the shell (AppContentLambda); the detail itself loads on PlayerViewModel.
class DetailViewModel : BaseViewModel()

// Handed to the bottom bar and the overlay sync task; no member of it is called.
class MainViewModel : BaseViewModel()
