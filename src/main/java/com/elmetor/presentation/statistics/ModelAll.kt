/*
 * Bundles the four statistics block models so they can be emitted together.
 */
package com.elmetor.presentation.statistics

class ModelAll(val first: ModelFirstBlock,
               val second: ModelSecondBlock,
               val three: ModelThirdBlock,
               val four: ModelFourBlock)
