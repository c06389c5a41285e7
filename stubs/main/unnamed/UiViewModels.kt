// Stands in for lifecycle-viewmodel-compose's viewModel() lookup and the owner / extras types
// under the files' names; the lookup is the real androidx ViewModelProvider over the owner's
// ViewModelStore (the activity is the owner).
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

interface ViewModelOwner : ViewModelStoreOwner
open class ViewModelExtras(@JvmField val extras: CreationExtras)
object EmptyExtras : ViewModelExtras(CreationExtras.Empty)
interface HasDefaultExtras { fun getDefaultExtras(): ViewModelExtras }

open class ClassFactory { fun classOf(cls: Class<*>): KClass<*> = cls.kotlin }
object ClassFactories { @JvmField val DEFAULT = ClassFactory() }

object ViewModelLookup {
    /** viewModel(class, owner, factory, extras): the owner's instance, made by the factory (or the owner's default) once. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> viewModel(cls: KClass<*>, owner: ViewModelOwner, factory: Any?, extras: ViewModelExtras, composer: Composer): T {
        val f = factory as ViewModelProvider.Factory?
            ?: (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            // No factory and none of the owner's: ViewModelProvider.create(owner), FontResolver.bind.
            ?: return FontResolver.bind(owner, null, 6).get(cls as KClass<ViewModel>) as T
        return ViewModelProvider.create(owner.viewModelStore, f, extras.extras).get(cls as KClass<ViewModel>) as T
    }
}
