package com.duowan.makefriends.common.media
