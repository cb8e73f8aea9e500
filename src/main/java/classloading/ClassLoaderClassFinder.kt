package classloading

import finder.ClassFinder

import loading.ClassLoading

import names.QualifiedName

import reflection.LoadedClass
import reflection.PackageFacade

import text.StringUtils

/**
 * Implementation of [ClassFinder] that finds classes through the given [ClassLoader].
 */
class ClassLoaderClassFinder(val classLoader: ClassLoader) : ClassFinder {
    override fun validatePackage(packageFqName: QualifiedName) {
        // Nothing to validate
    }

    override fun createPackageFacade(fqName: QualifiedName): PackageFacade =
        PackageFacade(fqName)

    override fun findKotlinClass(request: ClassFinder.Query): LoadedClass? {
        val classId = request.classId
        val packageFqName = classId.packageName()
        // Nested classes are separated by '$' in binary names
        val relativeName = StringUtils.replace(classId.relativeName().asString(), '.', '$')
        // The root package gives the bare name with no leading dot. Package a.b and class
        // Outer.Inner give "a.b.Outer$Inner".
        val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
        // Null whenever tryLoadClass finds no class under that name.
        return ClassLoading.tryLoadClass(classLoader, className)
            ?.let { LoadedClass(it) }
    }
}
