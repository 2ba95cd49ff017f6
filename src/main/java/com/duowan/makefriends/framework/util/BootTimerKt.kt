package com.duowan.makefriends.framework.util
