// Stand-in for SoftSuite's NestedPropertyUtils: nested bean properties, handed on to commons-beanutils.
package com.evreren.common.beantransform;

import org.apache.commons.beanutils.PropertyUtilsBean;

public class NestedPropertyUtils extends PropertyUtilsBean
{
}
