/*
 * Maps, through Gson, a JSON response whose datas object holds a list of department records, each
 * carrying child departments and child people nested level by level. Each depth has its own class,
 * from Departmentpeople through ChildDepartment and ChildDepartment_2 down to ChildDepartment_6.
 * ChildDepartment_6 has no childDepartment field, so Gson skips any departments nested deeper than
 * that. People are typed records down to ChildDepartment_3 and generic values below it.
 */
package com.ixsalio.http.model

import com.google.gson.annotations.SerializedName

/**
 * Every annotation uses the field: target so it lands on the Java backing field, which is what
 * Gson reads. The data property is typed Any, so Gson fills it with a generic value such as a map,
 * list, number or string.
 */
data class DepartmentStructure3Result(

	@field:SerializedName("code")
	val code: Int,

	@field:SerializedName("data")
	val data: Any,

	@field:SerializedName("datas")
	val datas: Datas,

	@field:SerializedName("message")
	val message: String
) {
	/**
	 * Wraps the department list found under the datas key; the sibling data key is mapped
	 * separately on the outer class.
	 */
	data class Datas(

		@field:SerializedName("departmentpeoples")
		val departmentpeoples: List<Departmentpeople>
	) {

		/**
		 * Top level of the tree: childPeoples resolves to the ChildPeople class nested just below,
		 * and childDepartment holds the second level.
		 */
		data class Departmentpeople(

			@field:SerializedName("childDepartment")
			val childDepartment: List<ChildDepartment>,

			@field:SerializedName("childPeoples")
			val childPeoples: List<ChildPeople>,

			@field:SerializedName("id")
			val id: Int,

			@field:SerializedName("name")
			val name: String,

			@field:SerializedName("pid")
			val pid: Int,

			@field:SerializedName("sch_ID")
			val schID: Int
		) {

			/**
			 * Every ChildPeople copy reads the same six keys, but their Kotlin names differ. This
			 * one and ChildDepartment.ChildPeople expose id and xm, while the copies under
			 * ChildDepartment_2 and ChildDepartment_3 expose iD and xM. Code reading people must
			 * use the names of the level it walks.
			 */
			data class ChildPeople(

				@field:SerializedName("deptId")
				val deptId: Int,

				@field:SerializedName("ID")
				val id: Int,

				@field:SerializedName("LOGINID")
				val lOGINID: String,

				@field:SerializedName("SJHM")
				val sJHM: String,

				@field:SerializedName("teachId")
				val teachId: String,

				@field:SerializedName("XM")
				val xm: String
			)

			/**
			 * Second level; it keeps the generated data class toString, whose class name already
			 * prints as ChildDepartment.
			 */
			data class ChildDepartment(

				@field:SerializedName("childDepartment")
				val childDepartment: List<ChildDepartment_2>,

				@field:SerializedName("childPeoples")
				val childPeoples: List<ChildPeople>,

				@field:SerializedName("id")
				val id: Int,

				@field:SerializedName("name")
				val name: String,

				@field:SerializedName("pid")
				val pid: Int,

				@field:SerializedName("sch_ID")
				val schID: Int
			) {

				data class ChildPeople(

					@field:SerializedName("deptId")
					val deptId: Int,

					@field:SerializedName("ID")
					val id: Int,

					@field:SerializedName("LOGINID")
					val lOGINID: String,

					@field:SerializedName("SJHM")
					val sJHM: String,

					@field:SerializedName("teachId")
					val teachId: String,

					@field:SerializedName("XM")
					val xm: String
				)

				/**
				 * Third level; its childPeoples resolves to the ChildPeople nested inside it,
				 * which is declared after ChildDepartment_3.
				 */
				data class ChildDepartment_2(

					@field:SerializedName("childDepartment")
					val childDepartment: List<ChildDepartment_3>,

					@field:SerializedName("childPeoples")
					val childPeoples: List<ChildPeople>,

					@field:SerializedName("id")
					val id: Int,

					@field:SerializedName("name")
					val name: String,

					@field:SerializedName("pid")
					val pid: Int,

					@field:SerializedName("sch_ID")
					val schID: Int
				) {

					// Every nesting level prints itself as "ChildDepartment"
					override fun toString(): String =
						"ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

					/**
					 * Nested classes are visible in the primary constructor, so childPeoples here
					 * means the ChildPeople declared inside this class, not the one at the
					 * enclosing level.
					 */
					data class ChildDepartment_3(

						@field:SerializedName("childDepartment")
						val childDepartment: List<ChildDepartment_4>,

						@field:SerializedName("childPeoples")
						val childPeoples: List<ChildPeople>,

						@field:SerializedName("id")
						val id: Int,

						@field:SerializedName("name")
						val name: String,

						@field:SerializedName("pid")
						val pid: Int,

						@field:SerializedName("sch_ID")
						val schID: Int
					) {

						/**
						 * Interpolating childDepartment calls each child's toString, so a printed
						 * subtree shows every level with the same label; equals and hashCode
						 * remain the generated ones.
						 */
						override fun toString(): String =
							"ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

						/**
						 * From this level down, childPeoples is List<Any>, so Gson yields each
						 * person as a generic map keyed by the JSON names (ID, XM and so on)
						 * instead of a ChildPeople.
						 */
						data class ChildDepartment_4(

							@field:SerializedName("childDepartment")
							val childDepartment: List<ChildDepartment_5>,

							@field:SerializedName("childPeoples")
							val childPeoples: List<Any>,

							@field:SerializedName("id")
							val id: Int,

							@field:SerializedName("name")
							val name: String,

							@field:SerializedName("pid")
							val pid: Int,

							@field:SerializedName("sch_ID")
							val schID: Int
						) {

							override fun toString(): String =
								"ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

							data class ChildDepartment_5(

								@field:SerializedName("childDepartment")
								val childDepartment: List<ChildDepartment_6>,

								@field:SerializedName("childPeoples")
								val childPeoples: List<Any>,

								@field:SerializedName("id")
								val id: Int,

								@field:SerializedName("name")
								val name: String,

								@field:SerializedName("pid")
								val pid: Int,

								@field:SerializedName("sch_ID")
								val schID: Int
							) {

								override fun toString(): String =
									"ChildDepartment(childDepartment=$childDepartment, childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"

								data class ChildDepartment_6(

									@field:SerializedName("childPeoples")
									val childPeoples: List<Any>,

									@field:SerializedName("id")
									val id: Int,

									@field:SerializedName("name")
									val name: String,

									@field:SerializedName("pid")
									val pid: Int,

									@field:SerializedName("sch_ID")
									val schID: Int
								) {

									/**
									 * The string has no childDepartment part because this class
									 * has no such property; this is the deepest level Gson builds.
									 */
									override fun toString(): String =
										"ChildDepartment(childPeoples=$childPeoples, id=$id, name=$name, pid=$pid, schID=$schID)"
								}
							}
						}

						data class ChildPeople(

							@field:SerializedName("deptId")
							val deptId: Int,

							@field:SerializedName("ID")
							val iD: Int,

							@field:SerializedName("LOGINID")
							val lOGINID: String,

							@field:SerializedName("SJHM")
							val sJHM: String,

							@field:SerializedName("teachId")
							val teachId: String,

							@field:SerializedName("XM")
							val xM: String
						)
					}

					data class ChildPeople(

						@field:SerializedName("deptId")
						val deptId: Int,

						@field:SerializedName("ID")
						val iD: Int,

						@field:SerializedName("LOGINID")
						val lOGINID: String,

						@field:SerializedName("SJHM")
						val sJHM: String,

						@field:SerializedName("teachId")
						val teachId: String,

						@field:SerializedName("XM")
						val xM: String
					)
				}
			}
		}
	}
}
