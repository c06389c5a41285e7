/*
 * Checks descriptor and scope helpers against small test implementations: Desc, a class descriptor
 * whose supertypes, expect flag and inner scope are set per test; ListScope, which looks classes
 * up by name; Param; and an anonymous SymbolSource that records the flags it receives. One test
 * wraps that source in ClassesFromSource and checks which results and flags pass through. Another
 * has VideoComposables.collectImplementations gather the descriptors in a scope whose supertypes
 * include a given root. A third checks FontResolver's method signatures and its choice between map
 * and index substitutions for type arguments.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

/** The descriptor and scope pieces. */
class ReflectionPiecesTest {

    /** A class descriptor named [name] with direct [supertypes], whose original is [base], or itself. */
    class Desc(
        private val base: BaseDescriptor? = null,
        private val name: String = "Desc",
        private val supertypes: List<TypeRef> = emptyList(),
        private val expect: Boolean = false,
        private val inner: MemberScopeView = EmptyScope,
    ) : BaseDescriptor(), TypeValue, TypeCtor {
        /**
         * With a base given, original() leads back to it, so Desc(original) is a distinct copy
         * whose original is the shared instance.
         */
        override fun original(): BaseDescriptor = base ?: this
        override fun getName() = DescName(name)
        override fun fqName() = UnsafeQualifiedName("test.$name")
        override fun getTypeConstructor(): TypeCtor = this
        override fun getCtor(): TypeCtor = this
        override fun getSupertypes(): Collection<*> = supertypes
        override fun getParameters(): List<*> = emptyList<Any>()
        /**
         * Members no test should reach throw UnsupportedOperationException, so any call into them
         * fails the test.
         */
        override fun getAnnotations(): AnnotationSet = throw UnsupportedOperationException()
        override fun unwrap(): TypeRef = this
        override fun getDescriptor(): Classifier = this
        override fun isInnerClass() = false
        override fun isDataClass() = false
        override fun isValueClass() = false
        override fun defaultType(): TypeValue = this
        override fun constructors(): Collection<*> = emptyList<Any>()
        override fun isExpected() = expect
        override fun declaredTypeParameters(): List<*> = emptyList<Any>()
        override fun kindCode() = 0
        override fun containingDeclaration(): DeclarationContainer = throw UnsupportedOperationException()
        override fun memberScopeFor(substitution: TypeSubstitution): MemberScopeView = throw UnsupportedOperationException()
        override fun typeParameters(): List<*> = emptyList<Any>()
        override fun memberScopeWith(substitution: TypeSubstitution, refiner: TypeRefiner): MemberScopeView = throw UnsupportedOperationException()
        override fun sealedSubclasses(): Collection<*> = emptyList<Any>()
        /**
         * The static scope and the unsubstituted inner scope both return inner; this is where a
         * nested class can be placed for collectImplementations to find.
         */
        override fun staticScope(): MemberScopeView = inner
        override fun getNext(): LinkedDescriptor? = null
        override fun unsubstitutedInnerScope(): MemberScopeView = inner
        override fun unsubstitutedMemberScope(): MemberScopeView = throw UnsupportedOperationException()
        override fun memberScopeRefined(refiner: TypeRefiner): MemberScopeView = throw UnsupportedOperationException()
        override fun visibilityFlags() = 0
        override fun getSize(): SizeInfo? = null
        override fun representation(): ValueRepresentation? = null
        override fun isCompanion() = false
    }

    /** A scope listing [items]; a name finds the actual (not expect) class of that name. */
    class ListScope(private val items: List<Desc>) : MemberScopeView {
        /**
         * Ignores the key and converter and returns every item, so the caller does all the
         * filtering.
         */
        override fun findClasses(key: SymbolKey, converter: Converter): Collection<*> = items

        /**
         * A name shared by an expect and an actual Desc finds the actual one.
         */
        override fun getFilteredItem(filter: Filter, type: Int): Item? = items.firstOrNull { it.getName() == filter && !it.isExpect() }
    }

    /**
     * The single instance that the identity checks compare against.
     */
    private val original = Desc()
    private val alias = object : Alias {}
    /**
     * A classifier node that is neither a descriptor nor an alias, so the filter must drop it.
     */
    private val other = object : ClassifierNode {}

    /** A scope answering by name, and recording the kind filters it was asked with. */
    private val asked = mutableListOf<Int>()
    private val scope = object : SymbolSource {
        override fun getFilteredItem(filter: Filter, type: Int): Item? =
            mapOf("Desc" to Desc(original), "Alias" to alias, "Other" to other)[filter.identifier]

        override fun findClasses(key: SymbolKey, converter: Converter): Collection<*> {
            // Records the flags as they arrive, after ClassesFromSource has masked them.
            asked += key.flags
            // Mixes a string and the plain node with the original and the alias, so the result
            // shows which kinds survive the filter.
            return listOf(original, "fun", alias, other)
        }
    }

    @Test
    fun scopeFilterPassesDescriptorsAndAliasesOnly() {
        val classes = ClassesFromSource(scope)
        // The name lookup yields the copy Desc(original), not the original itself.
        val found = classes.getFilteredItem(Filter("Desc"), 1) as BaseDescriptor
        // Both "original" views give the one original.
        assertSame(original, found.originalClassifier())
        assertSame(original, found.originalDeclaration())
        assertSame(alias, classes.getFilteredItem(Filter("Alias"), 1))
        assertNull(classes.getFilteredItem(Filter("Other"), 1))
        assertNull(classes.getFilteredItem(Filter("Missing"), 1))
        try {
            // Kind 0 must end in a NullPointerException rather than return null.
            classes.getFilteredItem(Filter("Desc"), 0)
            fail()
        } catch (e: NullPointerException) {
        }

        // Only the classifier bits reach the delegate; with none left it is not asked at all.
        val any = object : Converter { override fun invoke(value: Any?) = true }
        // 0x35 keeps some bits after masking, so the delegate is asked and its answer is cut down
        // to original and alias; 0x30 keeps none, so Lists.EMPTY comes back without a call and
        // asked holds one entry.
        assertEquals(listOf(original, alias), classes.findClasses(SymbolKey(0x35, null), any))
        assertSame(Lists.EMPTY, classes.findClasses(SymbolKey(0x30, null), any))
        assertEquals(listOf(0x35 and SymbolKey.MASK), asked)
        assertEquals("Classes from $scope", classes.toString())
    }

    @Test
    fun sealedSubclassesCollected() {
        val shape = Desc(name = "Shape")
        val circle = Desc(name = "Circle", supertypes = listOf(shape))
        val nested = Desc(name = "Nested", supertypes = listOf(shape))
        // Nested has shape as its supertype but sits only in square's inner scope, so it is
        // reachable only by looking inside square.
        val square = Desc(name = "Square", supertypes = listOf(shape), inner = ListScope(listOf(nested)))
        // The expect Circle stands for the actual one; Other is no subclass; repeats are dropped.
        val scope = ListScope(listOf(Desc(name = "Circle", expect = true), Desc(name = "Other"), square, circle, circle))
        val found = LinkedHashSet<Any>()
        // The expect Circle comes first in the scope and resolves by name to the actual circle, so
        // circle precedes square; false leaves nested out, and the repeated circle adds nothing to
        // the set.
        VideoComposables.collectImplementations(shape, found, scope, false)
        assertEquals(listOf(circle, square), found.toList())
        found.clear()
        // With true, square's inner scope is searched too, adding nested after square.
        VideoComposables.collectImplementations(shape, found, scope, true)
        assertEquals(listOf(circle, square, nested), found.toList())
    }

    /** A type parameter that is its own type constructor. */
    class Param(private val captured: Boolean) : TypeParam, TypeCtor {
        override fun isCapturedFromOuter() = captured
        override fun getTypeCtor(): TypeCtor = this
        override fun getVarianceCode() = 1
        override fun getUpperBounds() = emptyList<Any>()
        override fun getParameters() = emptyList<Any>()
        override fun getSupertypes() = emptyList<Any>()
        override fun getDescriptor(): Classifier = this
    }

    @Test
    fun fontResolversSignatureAndSubstitutionPairParametersWithArguments() {
        // Owner, name, parameter descriptor and return descriptor join as
        // owner.name(params)return, here a/B.f(I)V.
        assertEquals(MemberSignature(Identifiers.of("f"), "a/B.f(I)V"), FontResolver.signatureOf("a/B", "f", "I", "V"))
        val inner = Param(false)
        val outer = Param(true)
        val a = TypeArgument(Desc(name = "A"))
        val b = TypeArgument(Desc(name = "B"))
        fun ctor(vararg params: Param) = object : TypeCtor {
            override fun getParameters() = params.toList()
            override fun getSupertypes() = emptyList<Any>()
            override fun getDescriptor(): Classifier? = null
        }
        // A last parameter captured from outside: by constructor; else by position.
        val byCtor = FontResolver(0).createSubstitution(ctor(inner, outer), listOf(a, b)) as MapSubstitution
        assertEquals(mapOf(inner to a, outer to b), byCtor.map)
        // Here the last parameter is not captured, so parameters and arguments stay as two
        // parallel arrays in their given order.
        val byIndex = FontResolver(0).createSubstitution(ctor(outer, inner), listOf(a, b)) as IndexedSubstitution
        assertEquals(listOf<Any>(outer, inner, a, b), byIndex.parameters.toList() + byIndex.arguments.toList())
    }
}
